/*
 * An AI-driven opponent that periodically queues attack combos as timed steps, then plays each
 * step back pose by pose, dealing damage on one fixed frame of each attack. updateAi advances the
 * shared moveFrame and cycleFrame counters and fills the steps queue. updateFrame pops steps once
 * stepTimer passes stepDuration and maps moveFrame to a pose. takeDamage and the attacks share
 * comboCount: hits taken raise it, and any landed attack resets it.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * BlackBeltEnemy: CPU opponent with 1100 health that strings together
 * punch, kick, jump kick and roundhouse combos.
 */
public class BlackBeltEnemy extends EnemyFighter {
    private static final String TAG = BlackBeltEnemy.class.getSimpleName();

    // Counts hits taken; reset when this fighter lands an attack
    private int comboCount = 0;

    /**
     * Sets health and maxHealth to 1100 after the superclass constructor runs, so these values
     * replace whatever it assigned.
     */
    public BlackBeltEnemy(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height, toolBarPadding);
        health = 1100;
        maxHealth = 1100;
    }

    /**
     * Runs once per update. cycleFrame counts toward a new combo every 115 calls, and moveFrame
     * drives the current attack's animation in updateFrame.
     */
    @Override
    public void updateAi(double fps) {
        moveFrame++;
        cycleFrame++;

        // Below 9 fps, a cycleFrame that lands on a multiple of 5 gets an extra step, so the cycle
        // needs fewer calls. For example, 10 becomes 11 in the same call.
        if (fps < 9.0) {
            if (cycleFrame % 5 == 0 && cycleFrame != 1) {
                cycleFrame++;
            }
        }

        // cycleFrame is only 1 after the increment when it was 0 before, as after the opponent is
        // knocked out. The reset below sets it to 1, so the next call reaches 2 and skips this
        // branch.
        if (cycleFrame == 1) {
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (cycleFrame > 115) {
            cycleFrame = 1;
            // nextInt(10) gives 0 to 9. Values 0–4 (half the rolls) queue two punches and a kick.
            // Values 5, 7 and 8 queue three punches, and 6 or 9 queue two punches and a jump kick.
            int bb = random.nextInt(10);
            if (bb < 5) {
                queuePunch(); queuePunch();
                queueKick();
            } else if (bb == 7 || bb == 8) {
                queuePunch(); queuePunch(); queuePunch();
            } else if (bb == 9 || bb == 6) {
                queuePunch(); queuePunch(); queueJumpKick();
            } else {
                queuePunch(); queuePunch(); queuePunch();
            }
        }
    }

    /**
     * The fighter's own frame is drawn only while the opponent still has health. The border and
     * health bar are always drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        if (canvas != null && frame != null) {
            int yy = height - frame.getHeight() - (height / 12);
            if( opponent.getHealth() > 0) {
                drawFrame(canvas);
            }
            drawBorder(canvas);
            drawHealthFill(canvas);
            // The combo text is placed 60% across and 22% down dstRect. For example, a rectangle
            // with left 100 and right 300 gives tx = 100 + 120 = 220.
            int tx = dstRect.left + (int)Math.round((dstRect.right - dstRect.left) * 0.60);
            int ty = dstRect.top  + (int)Math.round((dstRect.bottom - dstRect.top) * 0.22);
            drawComboText(canvas, tx, ty);
        }
    }

    /**
     * After four or more counted hits, the next landed hit passes true to takeDamageDetailed and
     * resets the count. Otherwise each landed hit raises comboCount by one.
     */
    @Override
    public boolean takeDamage(int damage) {
        boolean hit;
        if (comboCount >= 4) {
            hit = takeDamageDetailed(damage, true);
            if (hit) comboCount = 0;
        } else {
            hit = takeDamageDetailed(damage, false);
            if (hit) comboCount++;
        }
        // Damage of exactly 15 queues a roundhouse counter whether or not the hit landed.
        if (damage == 15) {
            queueRoundHouse();
        }
        return hit;
    }

    @Override
    public void updateFrame(double fps) {
        // The hurt pose only applies while standing with nothing queued and still alive. It holds
        // hit5 for four calls, and the fifth call clears hurt and shows jumpkick1.
        if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {
            stepTimer++; hurtFrames++;
            if (hurtFrames >= 5) {
                hurt = false; hurtFrames = 0;
                setPose(1, R.drawable.enemy14_jumpkick1);
            } else {
                setPose(100, R.drawable.enemy14_hit5);
            }
        } else {
            // The hurt state is dropped as soon as any step is queued or another action is
            // running.
            hurt = false;
            stepTimer++;
            // A step lasts one call more than its frames value, because the timer must exceed it.
            // A PUNCH step of 15 runs for 16 calls before the next pop.
            if (stepTimer > stepDuration) {
                stepTimer = 0;
                if (steps.size() > 0) {
                    Step step = steps.pop();
                    action = step.action;
                    stepDuration = step.frames;
                } else {
                    action = FighterAction.STAND;
                }
            }

            // Once the opponent is down, both counters are zeroed and the fighter stays standing.
            // The attack branches below are not reached.
            if (opponent.getHealth() <= 0) {
                moveFrame = 0; cycleFrame = 0;
                action = FighterAction.STAND;
            } else if (health <= 0) {
                // Shows the knockout pose but leaves action as STAND with stepDuration 20, so the
                // next pop waits 21 calls.
                action = FighterAction.KNOCKEDOUT; moveFrame = 0;
                setPose(-2, R.drawable.enemy14_knockout1);
                action = FighterAction.STAND; stepDuration = 20;
            } else if (action.equals(FighterAction.JUMP_KICK)) {
                if (fps < 9.0) {
                    // Below 9 fps these frames are stepped over, so the
                    // animation ends in fewer calls. The hit frame 15 is never in this list, so
                    // the blow still lands.
                    if (moveFrame == 0 || moveFrame == 2 || moveFrame == 7 || moveFrame == 12 || moveFrame == 18 || moveFrame == 24 || moveFrame == 27) moveFrame++;
                }
                // Poses play forward to the strike and then in reverse. Frames 5–8 hold jumpkick5
                // for four calls as a hang in the air.
                if (moveFrame == 1) setPose(1, R.drawable.enemy14_jumpkick1);
                else if (moveFrame == 2) setPose(2, R.drawable.enemy14_jumpkick2);
                else if (moveFrame == 3) setPose(3, R.drawable.enemy14_jumpkick3);
                else if (moveFrame == 4) setPose(4, R.drawable.enemy14_jumpkick4);
                else if (moveFrame == 5 || moveFrame == 6 || moveFrame == 7 || moveFrame == 8) setPose(5, R.drawable.enemy14_jumpkick5);
                else if (moveFrame == 9) setPose(6, R.drawable.enemy14_jumpkick6);
                else if (moveFrame == 10) setPose(7, R.drawable.enemy14_jumpkick7);
                else if (moveFrame == 11) setPose(8, R.drawable.enemy14_jumpkick8);
                else if (moveFrame == 12) setPose(9, R.drawable.enemy14_jumpkick9);
                else if (moveFrame == 13) setPose(10, R.drawable.enemy14_jumpkick10);
                else if (moveFrame == 14) setPose(11, R.drawable.enemy14_jumpkick11);
                else if (moveFrame == 15 || moveFrame == 16) {
                    setPose(12, R.drawable.enemy14_jumpkick12);
                    // Damage is applied only on frame 15. Frame 16 repeats the pose without a
                    // second hit, and a landed hit clears comboCount.
                    if (moveFrame == 15 && opponent.takeDamage(70)) comboCount = 0;
                }
                else if (moveFrame == 17) setPose(13, R.drawable.enemy14_jumpkick11);
                else if (moveFrame == 18) setPose(14, R.drawable.enemy14_jumpkick10);
                else if (moveFrame == 19) setPose(15, R.drawable.enemy14_jumpkick9);
                else if (moveFrame == 20) setPose(16, R.drawable.enemy14_jumpkick8);
                else if (moveFrame == 21) setPose(17, R.drawable.enemy14_jumpkick7);
                else if (moveFrame == 22) setPose(18, R.drawable.enemy14_jumpkick6);
                else if (moveFrame == 23) setPose(19, R.drawable.enemy14_jumpkick5);
                else if (moveFrame == 24) setPose(20, R.drawable.enemy14_jumpkick4);
                else if (moveFrame == 25) setPose(21, R.drawable.enemy14_jumpkick3);
                else if (moveFrame == 26) setPose(22, R.drawable.enemy14_jumpkick2);
                else if (moveFrame == 27) setPose(23, R.drawable.enemy14_jumpkick1);
            } else if (action.equals(FighterAction.ROUND_HOUSE)) {
                // Below 9 fps the listed frames are stepped over before the pose is chosen. The
                // hit frame 9 is never among them, so the blow still lands.
                if (fps < 9.0) {
                    if (moveFrame == 0 || moveFrame == 4 || moveFrame == 7 || moveFrame == 12 || moveFrame == 16) moveFrame++;
                }

                if (moveFrame == 1) setPose(1, R.drawable.enemy14_roundhouse1);
                else if (moveFrame == 2) setPose(2, R.drawable.enemy14_roundhouse2);
                else if (moveFrame == 3) setPose(3, R.drawable.enemy14_roundhouse3);
                else if (moveFrame == 4) setPose(4, R.drawable.enemy14_roundhouse4);
                else if (moveFrame == 5) setPose(5, R.drawable.enemy14_roundhouse5);
                else if (moveFrame == 6) setPose(6, R.drawable.enemy14_roundhouse6);
                else if (moveFrame == 7) setPose(7, R.drawable.enemy14_roundhouse7);
                else if (moveFrame == 8) setPose(8, R.drawable.enemy14_roundhouse8);
                else if (moveFrame == 9 || moveFrame == 10) {
                    setPose(9, R.drawable.enemy14_roundhouse9);
                    // The roundhouse deals 150, the largest amount here. Frame 10 holds the pose
                    // without hitting again.
                    if (moveFrame == 9 && opponent.takeDamage(150)) comboCount = 0;
                }
                else if (moveFrame == 11) setPose(10, R.drawable.enemy14_roundhouse8);
                else if (moveFrame == 12) setPose(11, R.drawable.enemy14_roundhouse7);
                else if (moveFrame == 13) setPose(12, R.drawable.enemy14_roundhouse6);
                else if (moveFrame == 14) setPose(13, R.drawable.enemy14_roundhouse5);
                else if (moveFrame == 15) setPose(14, R.drawable.enemy14_roundhouse4);
                else if (moveFrame == 16) setPose(15, R.drawable.enemy14_roundhouse3);
                else if (moveFrame == 17) setPose(16, R.drawable.enemy14_roundhouse2);
                else if (moveFrame == 18) setPose(17, R.drawable.enemy14_roundhouse1);
            } else if (action.equals(FighterAction.PUNCH)) {
                // At low fps, frame 10 becomes 11 and shows punch4, and frame 14 runs past the
                // last pose. The hit frame 7 stays reachable.
                if (fps < 9.0) {
                    if (moveFrame == 0 || moveFrame == 10 || moveFrame == 14) moveFrame++;
                }

                if (moveFrame == 1) setPose(1, R.drawable.enemy14_punch1);
                else if (moveFrame == 2) setPose(2, R.drawable.enemy14_punch2);
                else if (moveFrame == 3) setPose(3, R.drawable.enemy14_punch3);
                else if (moveFrame == 4) setPose(4, R.drawable.enemy14_punch4);
                else if (moveFrame == 5) setPose(5, R.drawable.enemy14_punch5);
                else if (moveFrame == 6) setPose(6, R.drawable.enemy14_punch6);
                else if (moveFrame == 7 || moveFrame == 8) {
                    setPose(7, R.drawable.enemy14_punch7);
                    // Frame 8 holds punch7 so the strike stays visible one extra call, but only
                    // frame 7 deals damage.
                    if (moveFrame == 7 && opponent.takeDamage(20)) comboCount = 0;
                }
                else if (moveFrame == 9) setPose(8, R.drawable.enemy14_punch6);
                else if (moveFrame == 10) setPose(9, R.drawable.enemy14_punch5);
                else if (moveFrame == 11) setPose(10, R.drawable.enemy14_punch4);
                else if (moveFrame == 12) setPose(11, R.drawable.enemy14_punch3);
                else if (moveFrame == 13) setPose(12, R.drawable.enemy14_punch2);
                else if (moveFrame == 14) setPose(13, R.drawable.enemy14_punch1);
            } else if (action.equals(FighterAction.KICK)) {
                // The low-fps skips leave frame 8, where the kick lands, untouched.
                if (fps < 9.0) {
                    if (moveFrame == 0 || moveFrame == 4 || moveFrame == 7 || moveFrame == 12 || moveFrame == 14) moveFrame++;
                }

                if (moveFrame == 1) setPose(1, R.drawable.enemy14_kick1);
                else if (moveFrame == 2) setPose(2, R.drawable.enemy14_kick2);
                else if (moveFrame == 3) setPose(3, R.drawable.enemy14_kick3);
                else if (moveFrame == 4) setPose(4, R.drawable.enemy14_kick4);
                else if (moveFrame == 5) setPose(5, R.drawable.enemy14_kick5);
                else if (moveFrame == 6) setPose(6, R.drawable.enemy14_kick6);
                else if (moveFrame == 7) setPose(7, R.drawable.enemy14_kick7);
                else if (moveFrame == 8) {
                    setPose(8, R.drawable.enemy14_kick8);
                    if (moveFrame == 8 && opponent.takeDamage(40)) comboCount = 0;
                }
                else if (moveFrame == 9) setPose(9, R.drawable.enemy14_kick7);
                else if (moveFrame == 10) setPose(10, R.drawable.enemy14_kick6);
                else if (moveFrame == 11) setPose(11, R.drawable.enemy14_kick5);
                else if (moveFrame == 12) setPose(12, R.drawable.enemy14_kick4);
                else if (moveFrame == 13) setPose(13, R.drawable.enemy14_kick3);
                else if (moveFrame == 14) setPose(13, R.drawable.enemy14_kick2);
            } else {
                // STAND and any other unhandled action come here. Zeroing moveFrame makes the next
                // attack start again from its first pose.
                moveFrame = 0;
                setPose(-1, R.drawable.enemy14_jumpkick1);
            }
        }
    }

    /**
     * Like the other queue methods, it appends an attack step followed by a one-frame STAND. That
     * STAND routes a call through the final branch of updateFrame, which zeroes moveFrame before
     * the next attack.
     */
    public void queueJumpKick() {
        steps.add(new Step(FighterAction.JUMP_KICK, 25));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    /**
     * The leading six-frame STAND delays the counter. It gives a short pause after the 15-damage
     * hit that triggered it.
     */
    public void queueRoundHouse() {
        steps.add(new Step(FighterAction.STAND, 6));
        steps.add(new Step(FighterAction.ROUND_HOUSE, 19));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    /**
     * The kick step runs for 15 frames, which is 16 calls, followed by a one-frame STAND.
     */
    public void queueKick() {
        steps.add(new Step(FighterAction.KICK, 15));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    /**
     * Each punch in a combo gets its own attack step and reset STAND. Three queued punches add six
     * steps.
     */
    public void queuePunch() {
        steps.add(new Step(FighterAction.PUNCH, 15));
        steps.add(new Step(FighterAction.STAND, 1));
    }
}
