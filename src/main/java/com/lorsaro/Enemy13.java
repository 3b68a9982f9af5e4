/*
 * Runs one computer-controlled fighter. updateAi picks attack combos on a timed cycle and
 * sometimes queues a dodge. updateFrame takes the queued steps and maps the current action and the
 * moveFrame counter to sprite poses and hits on the opponent. draw renders the fighter and its
 * health display. All three share inherited state: the steps queue, action, moveFrame, cycleFrame
 * and the step timers. Each queue method pairs its action with a STAND step, and STAND zeroes
 * moveFrame, so the next attack animation restarts at its first pose; below 9 fps, counters skip
 * chosen values so animations and cycles finish in fewer calls.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy13 extends EnemyFighter {
    private static final String TAG = Enemy13.class.getSimpleName();
    /**
     * Horizontal offset that changes by 5 on each walking call: minus for WALK_LEFT, plus for
     * WALK_RIGHT; 16 left-walking calls move it by -80.
     */
    protected int walkOffset = 0;

    /**
     * Sets both current and maximum health to 400, so, for example, six jump kicks at 70 each
     * (420) would be needed to take it from full.
     */
    public Enemy13(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height, toolBarPadding);
        health = 400;
        maxHealth = 400;
    }

    @Override
    public void updateAi(double fps) {
        moveFrame++;
        cycleFrame++;

        // Dodging is only attempted while the queue is empty, so a dodge never interrupts a combo
        // already queued.
        tryDodge(fps, 15);

        // At low fps each multiple of 5 bumps the counter one extra, so from 1 it reaches 76 in 61
        // calls instead of 75 (14 bumps at 5 through 70; 75 is excluded). Landing at 5k+1 after
        // each bump means no multiple of 5 is skipped over.
        if (fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1 && cycleFrame != 75) {
            cycleFrame++;
        }
        // Only reached when the counter starts from 0, as after the opponent is knocked out,
        // because a reset sets it to 1 and the increment above runs first.
        if (cycleFrame == 1) {
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (steps.isEmpty() && cycleFrame > 75) {
            cycleFrame = 1;
            // Over the 17 outcomes: jump kick 5/17, single kick 4/17 (5–6 and the final else for
            // 15–16), single punch 2/17, and each three-hit combo 2/17.
            int roll = random.nextInt(17);
            if (roll < 5) {
                queueJumpKick();
            } else if (roll == 5 || roll == 6) {
                queueKick();
            } else if (roll == 7 || roll == 8) {
                queuePunch();
            } else if (roll == 9 || roll == 10) {
                queuePunch();
                queueKick();
                queuePunch();
            } else if (roll == 11 || roll == 12) {
                queueKick();
                queueKick();
                queuePunch();
            } else if (roll == 13 || roll == 14) {
                queuePunch();
                queuePunch();
                queueKick();
            } else {
                queueKick();
            }
        }
    }

    /**
     * Rolls a percentage against chanceToDodge (15 from updateAi means 15%) when the opponent is
     * mid-action. The pending flag limits this to one roll per stretch of opponent action while
     * the queue stays empty.
     */
    public void tryDodge(double fps, int chanceToDodge) {
        if (steps.size() == 0) {
            // STAND and DODGE count as the opponent being idle, and they clear pending so the next
            // opponent move gets a fresh roll.
            if (!opponent.action.equals(FighterAction.STAND) && !opponent.action.equals(FighterAction.DODGE)) {
                if (!pending) {
                    pending = true;
                    if (random.nextInt(100) < chanceToDodge) {
                        queueDodge();
                        // Running updateFrame right away advances the step timer an extra tick, so
                        // the dodge can be popped without waiting for the next frame update.
                        updateFrame(fps);
                    }
                }
            } else {
                pending = false;
            }
        } else {
            // A non-empty queue also clears pending, so after a dodge drains, a still-attacking
            // opponent can trigger another roll.
            pending = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            if (frame != null) {
                int correctionY = height - frame.getHeight() - (height / 12);
                // The fighter sprite is hidden once the opponent's health reaches zero, while
                // border, health fill and combo text still draw.
                if (opponent.getHealth() > 0) {
                    drawFrame(canvas);
                }
                drawBorder(canvas);
                drawHealthFill(canvas);
                // Text is anchored at 60% across and 22% down the destination rectangle; for a
                // 200×300 rect that is left+120, top+66.
                drawComboText(canvas, dstRect.left + (int)(Math.round(0.6 * (dstRect.right - dstRect.left))), dstRect.top + (int)(Math.round(0.22 * (dstRect.bottom - dstRect.top))));
            }
        }
    }

    @Override
    public void updateFrame(double fps) {
        // Hurt reaction applies only while idle, alive and with nothing queued; any other state
        // clears hurt at once below.
        if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {
            stepTimer++;
            hurtFrames++;
            // Holds the hurt pose for calls 1–4 and on the fifth returns to the standing pose and
            // clears the counter.
            if (hurtFrames >= 5) {
                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy13_jumpkick1);
            } else {
                setPose(100, R.drawable.enemy13_roundhouse5);
            }
        } else {
            hurt = false;
            stepTimer++;
            // A step of N frames lasts N+1 calls: the timer restarts at 0 and switches once it
            // exceeds N. With no steps left the fighter falls back to STAND.
            if (stepTimer > stepDuration) {
                stepTimer = 0;
                if (steps.size() > 0) {
                    Step newStep = steps.pop();
                    action = newStep.action;
                    stepDuration = newStep.frames;
                } else {
                    action = FighterAction.STAND;
                }
            }

            // An opponent knockout freezes this fighter standing. Zeroing cycleFrame makes the
            // next updateAi take the cycleFrame == 1 branch and queue a 10-frame STAND.
            if (opponent.getHealth() <= 0) {
                moveFrame = cycleFrame = 0;
                action = FighterAction.STAND;
            } else if (health <= 0) {
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                setPose(-2, R.drawable.enemy13_knockout1);
                action = FighterAction.STAND;
                stepDuration = 20;
            } else if (action.equals(FighterAction.JUMP_KICK)) {
                // Low-fps skips jump over listed frames so the animation ends sooner. None of the
                // listed values is the hit frame 22, so the damage is still reached.
                if (fps < 9 && (moveFrame == 0 || moveFrame == 4 || moveFrame == 7 || moveFrame == 10 || moveFrame == 16 || moveFrame == 18 || moveFrame == 20 || moveFrame == 25 || moveFrame == 28)) {
                    moveFrame++;
                }
                if (moveFrame == 0 || moveFrame == 1 || moveFrame == 2 || moveFrame == 3) {
                    setPose(1, R.drawable.enemy13_jumpkick1);
                } else if (moveFrame == 4 || moveFrame == 5 || moveFrame == 6) {
                    setPose(2, R.drawable.enemy13_jumpkick2);
                } else if (moveFrame == 7 || moveFrame == 8 || moveFrame == 9) {
                    setPose(3, R.drawable.enemy13_jumpkick3);
                } else if (moveFrame == 10 || moveFrame == 11 || moveFrame == 12 || moveFrame == 13) {
                    setPose(4, R.drawable.enemy13_jumpkick4);
                } else if (moveFrame == 14) {
                    setPose(5, R.drawable.enemy13_jumpkick5);
                } else if (moveFrame == 15) {
                    setPose(6, R.drawable.enemy13_jumpkick6);
                } else if (moveFrame == 16) {
                    setPose(7, R.drawable.enemy13_jumpkick7);
                } else if (moveFrame == 17) {
                    setPose(8, R.drawable.enemy13_jumpkick8);
                } else if (moveFrame == 18) {
                    setPose(9, R.drawable.enemy13_jumpkick9);
                } else if (moveFrame == 19) {
                    setPose(10, R.drawable.enemy13_jumpkick10);
                } else if (moveFrame == 20) {
                    setPose(11, R.drawable.enemy13_jumpkick11);
                } else if (moveFrame == 21 || moveFrame == 22) {
                    setPose(12, R.drawable.enemy13_jumpkick12);
                    // Damage is dealt only on the second frame of this pose, once per pass through
                    // the animation.
                    if (moveFrame == 22) {
                        opponent.takeDamage(70);
                    }
                } else if (moveFrame == 23) {
                    setPose(13, R.drawable.enemy13_jumpkick11);
                } else if (moveFrame == 24) {
                    setPose(14, R.drawable.enemy13_jumpkick10);
                } else if (moveFrame == 25) {
                    setPose(15, R.drawable.enemy13_jumpkick9);
                } else if (moveFrame == 26) {
                    setPose(16, R.drawable.enemy13_jumpkick8);
                } else if (moveFrame == 27) {
                    setPose(17, R.drawable.enemy13_jumpkick7);
                } else if (moveFrame == 28) {
                    setPose(18, R.drawable.enemy13_jumpkick6);
                } else if (moveFrame == 29) {
                    setPose(19, R.drawable.enemy13_jumpkick5);
                } else if (moveFrame == 30) {
                    setPose(20, R.drawable.enemy13_jumpkick4);
                } else if (moveFrame == 31) {
                    setPose(21, R.drawable.enemy13_jumpkick3);
                } else if (moveFrame == 32) {
                    setPose(22, R.drawable.enemy13_jumpkick2);
                } else if (moveFrame == 33) {
                    setPose(23, R.drawable.enemy13_jumpkick1);
                }
            } else if (action.equals(FighterAction.ROUND_HOUSE)) {
                if (fps < 9 && (moveFrame == 0 || moveFrame == 4 || moveFrame == 8 || moveFrame == 11 || moveFrame == 22 || moveFrame == 25)) {
                    moveFrame++;
                }
                if (moveFrame == 0 || moveFrame == 2 || moveFrame == 3) {
                    setPose(1, R.drawable.enemy13_roundhouse1);
                } else if (moveFrame == 4 || moveFrame == 5 || moveFrame == 6 || moveFrame == 7) {
                    setPose(2, R.drawable.enemy13_roundhouse2);
                } else if (moveFrame == 8 || moveFrame == 9 || moveFrame == 10) {
                    setPose(3, R.drawable.enemy13_roundhouse3);
                } else if (moveFrame == 11 || moveFrame == 12 || moveFrame == 13 || moveFrame == 14) {
                    setPose(4, R.drawable.enemy13_roundhouse4);
                } else if (moveFrame == 15) {
                    setPose(5, R.drawable.enemy13_roundhouse5);
                } else if (moveFrame == 16) {
                    setPose(6, R.drawable.enemy13_roundhouse6);
                } else if (moveFrame == 17) {
                    setPose(7, R.drawable.enemy13_roundhouse7);
                } else if (moveFrame == 18) {
                    setPose(8, R.drawable.enemy13_roundhouse8);
                } else if (moveFrame == 19) {
                    // The hit lands on frame 19, which is outside the low-fps skip list above, so
                    // it still lands when frames are skipped.
                    setPose(9, R.drawable.enemy13_roundhouse9);
                    opponent.takeDamage(40);
                } else if (moveFrame == 20) {
                    setPose(10, R.drawable.enemy13_roundhouse8);
                } else if (moveFrame == 21) {
                    setPose(11, R.drawable.enemy13_roundhouse7);
                } else if (moveFrame == 22) {
                    setPose(12, R.drawable.enemy13_roundhouse6);
                } else if (moveFrame == 23) {
                    setPose(13, R.drawable.enemy13_roundhouse5);
                } else if (moveFrame == 24) {
                    setPose(14, R.drawable.enemy13_roundhouse4);
                } else if (moveFrame == 25) {
                    setPose(15, R.drawable.enemy13_roundhouse3);
                } else if (moveFrame == 26) {
                    setPose(16, R.drawable.enemy13_roundhouse2);
                } else if (moveFrame == 27) {
                    setPose(17, R.drawable.enemy13_roundhouse1);
                }
            } else if (action.equals(FighterAction.WALK_LEFT)) {
                walkOffset -= 5;
                if (moveFrame == 0) {
                    setPose(1, R.drawable.enemy13_walkleft5);
                } else if (moveFrame == 1) {
                    setPose(2, R.drawable.enemy13_walkleft6);
                } else if (moveFrame == 2) {
                    setPose(3, R.drawable.enemy13_walkleft7);
                } else if (moveFrame == 3) {
                    setPose(4, R.drawable.enemy13_walkleft8);
                } else if (moveFrame == 4) {
                    setPose(5, R.drawable.enemy13_walkleft9);
                } else if (moveFrame == 5) {
                    setPose(6, R.drawable.enemy13_walkleft10);
                } else if (moveFrame == 6) {
                    setPose(7, R.drawable.enemy13_walkleft11);
                } else if (moveFrame == 7) {
                    setPose(8, R.drawable.enemy13_walkleft12);
                } else if (moveFrame == 8) {
                    setPose(9, R.drawable.enemy13_walkleft13);
                } else if (moveFrame == 9) {
                    setPose(10, R.drawable.enemy13_walkleft14);
                } else if (moveFrame == 10) {
                    setPose(11, R.drawable.enemy13_walkleft15);
                } else if (moveFrame == 11) {
                    setPose(12, R.drawable.enemy13_walkleft16);
                } else if (moveFrame == 12) {
                    setPose(13, R.drawable.enemy13_walkleft1);
                } else if (moveFrame == 13) {
                    setPose(14, R.drawable.enemy13_walkleft2);
                } else if (moveFrame == 14) {
                    setPose(15, R.drawable.enemy13_walkleft3);
                } else if (moveFrame == 15) {
                    setPose(16, R.drawable.enemy13_walkleft4);
                    // The fighter is marked active only on the last left-walk pose, while walking
                    // right clears it on every call.
                    setActive(true);
                }
            } else if (action.equals(FighterAction.WALK_RIGHT)) {
                setActive(false);
                walkOffset += 5;
                if (moveFrame == 0) {
                    setPose(1, R.drawable.enemy13_walkright5);
                } else if (moveFrame == 1) {
                    setPose(2, R.drawable.enemy13_walkright6);
                } else if (moveFrame == 2) {
                    setPose(3, R.drawable.enemy13_walkright7);
                } else if (moveFrame == 3) {
                    setPose(4, R.drawable.enemy13_walkright8);
                } else if (moveFrame == 4) {
                    setPose(5, R.drawable.enemy13_walkright9);
                } else if (moveFrame == 5) {
                    setPose(6, R.drawable.enemy13_walkright10);
                } else if (moveFrame == 6) {
                    setPose(7, R.drawable.enemy13_walkright11);
                } else if (moveFrame == 7) {
                    setPose(8, R.drawable.enemy13_walkright12);
                } else if (moveFrame == 8) {
                    setPose(9, R.drawable.enemy13_walkright13);
                } else if (moveFrame == 9) {
                    setPose(10, R.drawable.enemy13_walkright14);
                } else if (moveFrame == 10) {
                    setPose(11, R.drawable.enemy13_walkright15);
                } else if (moveFrame == 11) {
                    setPose(12, R.drawable.enemy13_walkright16);
                } else if (moveFrame == 12) {
                    setPose(13, R.drawable.enemy13_walkright1);
                } else if (moveFrame == 13) {
                    setPose(14, R.drawable.enemy13_walkright2);
                } else if (moveFrame == 14) {
                    setPose(15, R.drawable.enemy13_walkright3);
                } else if (moveFrame == 15) {
                    setPose(16, R.drawable.enemy13_walkright4);
                }
            } else if (action.equals(FighterAction.FLUTTER)) {
                // Flutter holds a single shared pose and pins moveFrame at 0 for as long as the
                // action lasts.
                setPose(0, R.drawable.enemy_flutter);
                moveFrame = 0;
            } else if (action.equals(FighterAction.PUNCH)) {
                // Skips 0, 4 and 10 at low fps; the hit frame 6 is not among them.
                if (fps < 9 && (moveFrame == 0 || moveFrame == 4 || moveFrame == 10)) {
                    moveFrame++;
                }
                if (moveFrame == 0) {
                    setPose(1, R.drawable.enemy13_punch1);
                } else if (moveFrame == 1) {
                    setPose(2, R.drawable.enemy13_punch2);
                } else if (moveFrame == 2) {
                    setPose(3, R.drawable.enemy13_punch3);
                } else if (moveFrame == 3) {
                    setPose(4, R.drawable.enemy13_punch4);
                } else if (moveFrame == 4) {
                    setPose(5, R.drawable.enemy13_punch5);
                } else if (moveFrame == 5) {
                    setPose(6, R.drawable.enemy13_punch6);
                } else if (moveFrame == 6) {
                    setPose(7, R.drawable.enemy13_punch7);
                    // Punch damage of 20 on frame 6; the frames after it replay the poses in
                    // reverse back to the first.
                    opponent.takeDamage(20);
                } else if (moveFrame == 7) {
                    setPose(8, R.drawable.enemy13_punch7);
                } else if (moveFrame == 8) {
                    setPose(9, R.drawable.enemy13_punch5);
                } else if (moveFrame == 9) {
                    setPose(10, R.drawable.enemy13_punch4);
                } else if (moveFrame == 10) {
                    setPose(11, R.drawable.enemy13_punch3);
                } else if (moveFrame == 11) {
                    setPose(12, R.drawable.enemy13_punch2);
                } else if (moveFrame == 12) {
                    setPose(13, R.drawable.enemy13_punch1);
                }
            } else if (action.equals(FighterAction.KICK)) {
                // Skips 0, 4, 10 and 12 at low fps, leaving the hit frame 7 intact.
                if (fps < 9 && (moveFrame == 0 || moveFrame == 4 || moveFrame == 10 || moveFrame == 12)) {
                    moveFrame++;
                }
                if (moveFrame == 0) {
                    setPose(1, R.drawable.enemy13_kick1);
                } else if (moveFrame == 1) {
                    setPose(2, R.drawable.enemy13_kick2);
                } else if (moveFrame == 2) {
                    setPose(3, R.drawable.enemy13_kick3);
                } else if (moveFrame == 3) {
                    setPose(4, R.drawable.enemy13_kick4);
                } else if (moveFrame == 4) {
                    setPose(5, R.drawable.enemy13_kick5);
                } else if (moveFrame == 5) {
                    setPose(6, R.drawable.enemy13_kick6);
                } else if (moveFrame == 6) {
                    setPose(7, R.drawable.enemy13_kick7);
                } else if (moveFrame == 7) {
                    setPose(8, R.drawable.enemy13_kick8);
                    opponent.takeDamage(22);
                } else if (moveFrame == 8) {
                    setPose(9, R.drawable.enemy13_kick7);
                } else if (moveFrame == 9) {
                    setPose(10, R.drawable.enemy13_kick6);
                } else if (moveFrame == 10) {
                    setPose(11, R.drawable.enemy13_kick5);
                } else if (moveFrame == 11) {
                    setPose(12, R.drawable.enemy13_kick4);
                } else if (moveFrame == 12) {
                    setPose(13, R.drawable.enemy13_kick3);
                } else if (moveFrame == 13) {
                    setPose(13, R.drawable.enemy13_kick2);
                }
            } else if (action.equals(FighterAction.DODGE)) {
                // The dodge pose is held for the whole step, and moveFrame is left counting; the
                // STAND step that follows zeroes it.
                setPose(13, R.drawable.enemy13_dodge1);
            } else {
                // STAND and any unlisted action zero moveFrame every call, which is what restarts
                // the next attack from its first pose.
                moveFrame = 0;
                setPose(-1, R.drawable.enemy13_jumpkick1);
            }
        }
    }

    /**
     * A 34-frame jump kick (35 calls, covering frames 0–33) followed by a 20-frame STAND recovery.
     */
    public void queueJumpKick() {
        steps.add(new Step(FighterAction.JUMP_KICK, 34));
        steps.add(new Step(FighterAction.STAND, 20));
    }

    /**
     * Kick step of 14 frames covers poses 0–13; the 1-frame STAND after it resets moveFrame before
     * any following attack.
     */
    public void queueKick() {
        steps.add(new Step(FighterAction.KICK, 14));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    /**
     * Punch step of 13 frames covers poses 0–12, followed by a 1-frame STAND to reset the
     * animation counter.
     */
    public void queuePunch() {
        steps.add(new Step(FighterAction.PUNCH, 13));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    /**
     * Dodge lasts 15 frames, then a 1-frame STAND returns to idle.
     */
    public void queueDodge() {
        steps.add(new Step(FighterAction.DODGE, 15));
        steps.add(new Step(FighterAction.STAND, 1));
    }

}
