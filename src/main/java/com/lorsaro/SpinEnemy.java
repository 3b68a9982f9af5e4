/*
 * Drives an enemy fighter with 700 health. About every 110 ticks updateAi queues a punch, special
 * punch or kick through the queue methods at the end, each with a fixed Step duration. updateFrame
 * pops those Steps by timer and picks a pose from the moveFrame range of the current action,
 * dealing damage to the opponent on set frames. draw hides the sprite once the opponent is down
 * but still draws the border, health fill and combo text. comboHits counts hits taken and is
 * cleared when this enemy lands one.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SpinEnemy extends EnemyFighter
{
    private static final String TAG = SpinEnemy.class.getSimpleName();

    /**
     * Counts successful takeDamage calls on this enemy. It is cleared when a hit made with the
     * true flag succeeds, or when one of this enemy's attacks lands.
     */
    private int comboHits = 0;

    public SpinEnemy(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding)
    {
        super(name, image, posX, posY, width, height, toolBarPadding);
        health = 700; maxHealth = 700;
    }

    @Override
    public void updateAi(double fps)
    {
        moveFrame++;
        cycleFrame += 1;

        // Below 9 fps, a multiple of 5 gets one extra increment (10 becomes 11), so the 110
        // threshold arrives after fewer ticks.
        if (fps < 9) {
            if (cycleFrame % 5 == 0) {
                if (cycleFrame != 1) {
                    cycleFrame += 1;
                }
            }
        }

        if (cycleFrame == 1) {
            steps.add(new Step(FighterAction.STAND, 10));
        } else {
            // A plan is drawn whenever cycleFrame passes 110, however many Steps are still queued.
            // nextInt(11) gives 0 to 10: 0 to 2 and 8 punch (4 of 11), 3 to 7 queue a special
            // punch (5 of 11), and 9 and 10 kick (2 of 11).
            if (cycleFrame > 110) {
                cycleFrame = 1;
                int c = random.nextInt(11);
                if (c < 3) {
                    queuePunch();
                } else if ((c >= 3) && (c <= 7)) {
                    queueSpecialPunch();
                } else if (c > 8) {
                    queueKick();
                } else {
                    queuePunch();
                }
            }
        }
    }

    /**
     * Returns at once when canvas or frame is null. The border, health fill and combo text are
     * drawn even after the sprite is hidden.
     */
    @Override
    public void draw(Canvas canvas)
    {
        if ((canvas == null) || (frame == null)) {
            return;
        }

        // draw sprite
        if (opponent.getHealth() > 0) {
            // always draw the figure if opponent is still alive
            drawFrame(canvas);
        }

        // draw border
        drawBorder(canvas);

        // draw health fill
        drawHealthFill(canvas);

        // draw combo hits
        int upperLeftX = dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * 0.6);
        // The combo text sits 60% across and 22% down dstRect, rounded. Left 100, right 300, top
        // 50 and bottom 250 give x = 100 + 120 = 220 and y = 50 + 44 = 94.
        int upperLeftY = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * 0.22);
        drawComboText(canvas, upperLeftX, upperLeftY);
    }

    /**
     * After four successful hits, the next call passes true to takeDamageDetailed and, if it
     * succeeds, sets comboHits back to 0. Other successful calls add one, and failed calls change
     * nothing.
     */
    @Override
    public boolean takeDamage(int i)
    {
        boolean status = false;
        if (comboHits >= 4) {
            status = takeDamageDetailed(i, true);
            if (status) {
                comboHits = 0;
            }
        } else {
            status = takeDamageDetailed(i, false);
            if (status) {
                comboHits++;
            }
        }
        return status;
    }

    @Override
    public void updateFrame(double fps)
    {
        // frame detection / calculation logic

        if ((action.equals(FighterAction.STAND)) && (steps.size() == 0) && (hurt == true) && (health > 0)) {
            stepTimer++;
            hurtFrames++;
            // Hurt calls 1 to 4 show spin5, and the fifth clears hurt and returns to the stand
            // pose.
            if (hurtFrames >= 5) {
                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy2_stand);
            } else {
                setPose(100, R.drawable.enemy2_spin5);
            }
        } else {
            hurt = false;
            stepTimer++;
            // stepTimer must exceed stepDuration before a Step is popped. With none queued, the
            // action falls back to STAND.
            if (stepTimer > stepDuration) {
                stepTimer = 0;
                if (steps.size() > 0) {
                    Step s = steps.pop();
                    action = s.action;
                    stepDuration = s.frames;
                } else {
                    action = FighterAction.STAND;
                }
            }

            if (opponent.getHealth() <= 0) {  // if opponent is knocked out....
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;
            } else if (health <= 0) { // KNOCKED OUT!!!
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                // knocked out pose
                setPose(-2, R.drawable.enemy2_knockout1);

                // Health stays at or below zero, so this knockout branch runs on every later call
                // and sets the pose again.
                action = FighterAction.STAND;
                stepDuration = 20;
            } else if (action.equals(FighterAction.PUNCH)) { // punch
                if (fps < 9) {
                    // Below 9 fps these values jump one ahead. The hit frame 17 is not among them,
                    // so the one-frame hit window is still reached.
                    if ((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 9) || (moveFrame == 21)) {
                        moveFrame += 1;
                    }
                }
                if (moveFrame < 4) {
                    setPose(1,R.drawable.enemy2_punch1);
                } else if ((moveFrame >= 4) && (moveFrame < 8)) {
                    setPose(2,R.drawable.enemy2_punch2);
                } else if ((moveFrame >= 8) && (moveFrame < 12)) {
                    setPose(3,R.drawable.enemy2_punch3);
                } else if ((moveFrame >= 12) && (moveFrame < 15)) {
                    setPose(3,R.drawable.enemy2_punch3);
                } else if ((moveFrame >= 15) && (moveFrame < 17)) {
                    setPose(5,R.drawable.enemy2_punch5);
                } else if ((moveFrame >= 17) && (moveFrame < 18)) {
                    setPose(6,R.drawable.enemy2_punch6);
                    if (moveFrame == 17) {
                        // The punch deals 95 damage, only at moveFrame 17.
                        if (opponent.takeDamage(95)) {
                            comboHits = 0;
                        }
                    }
                } else if ((moveFrame >= 18) && (moveFrame < 22)) {
                    setPose(7,R.drawable.enemy2_punch7);
                }
            } else if (action.equals(FighterAction.SPIN)) { // spin
                // The spin deals no damage. Its poses change every five frames, except spin5,
                // which is held from 20 to 29.
                if ((fps < 9) && ((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 9) || (moveFrame == 12) ||
                        (moveFrame == 16) || (moveFrame == 22) || (moveFrame == 28) || (moveFrame == 32))) {
                    moveFrame += 1;
                }
                if (moveFrame < 5) {
                    setPose(1,R.drawable.enemy2_spin1);
                } else if ((moveFrame >= 5) && (moveFrame < 10)) {
                    setPose(2,R.drawable.enemy2_spin2);
                } else if ((moveFrame >= 10) && (moveFrame < 15)) {
                    setPose(3,R.drawable.enemy2_spin3);
                } else if ((moveFrame >=15) && (moveFrame < 20)) {
                    setPose(4,R.drawable.enemy2_spin4);
                } else if ((moveFrame >= 20) && (moveFrame < 30)) {
                    setPose(5,R.drawable.enemy2_spin5);
                } else if ((moveFrame >= 30) && (moveFrame < 35)) {
                    setPose(6,R.drawable.enemy2_spin6);
                }
            } else if (action.equals(FighterAction.KICK)) { // kick
                // The kick hits twice, for 55 each, at moveFrames 15 and 19. Each is a one-frame
                // window, and neither is skipped.
                if ((fps < 9) && ((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 9) || (moveFrame == 22))) {
                    moveFrame += 1;
                }
                if (moveFrame < 5) {
                    setPose(1,R.drawable.enemy2_kick1);
                } else if ((moveFrame >= 5) && (moveFrame < 10)) {
                    setPose(2,R.drawable.enemy2_kick2);
                } else if ((moveFrame >= 10) && (moveFrame < 15)) {
                    setPose(3,R.drawable.enemy2_kick3);
                } else if ((moveFrame >= 15) && (moveFrame < 16)) {
                    setPose(4,R.drawable.enemy2_kick4);
                    if (moveFrame == 15) {
                        if (opponent.takeDamage(55)) {
                            comboHits = 0;
                        }
                    }
                } else if ((moveFrame >= 16) && (moveFrame < 19)) {
                    setPose(3,R.drawable.enemy2_kick3);
                } else if ((moveFrame >= 19) && (moveFrame < 20)) {
                    setPose(5,R.drawable.enemy2_kick4);
                    if (moveFrame == 19) {
                        if (opponent.takeDamage(55)) {
                            comboHits = 0;
                        }
                    }
                } else if ((moveFrame >= 20) && (moveFrame < 24)) {
                    setPose(6,R.drawable.enemy2_kick5);
                }
            } else if (action.equals(FighterAction.SPECIAL_PUNCH)) { // special punch
                // The special punch deals 145 damage at moveFrame 25. Skipping 21 and 28 does not
                // pass that frame.
                if ((fps < 9) && ((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 9) || (moveFrame == 21) ||
                        (moveFrame == 28))) {
                    moveFrame += 1;
                }
                if (moveFrame < 8) {
                    setPose(1,R.drawable.enemy2_special1);
                } else if ((moveFrame >= 8) && (moveFrame < 17)) {
                    setPose(2,R.drawable.enemy2_special2);
                } else if ((moveFrame >= 17) && (moveFrame < 25)) {
                    setPose(3,R.drawable.enemy2_special3);
                } else if ((moveFrame >= 25) && (moveFrame < 27)) {
                    setPose(4,R.drawable.enemy2_special4);
                    if (moveFrame == 25) {
                        if (opponent.takeDamage(145)) {
                            comboHits = 0;
                        }
                    }
                } else if ((moveFrame >= 27) && (moveFrame < 32)) {
                    setPose(5,R.drawable.enemy2_special3);
                }
            } else {
                // Any other action zeroes moveFrame on every call.
                moveFrame = 0;
                setPose(-1,R.drawable.enemy2_stand);
            }
        }
    }

    /**
     * The durations of 23, 24 and 33 are call counts that stepTimer must exceed. Compare them with
     * the last moveFrame each animation draws: 21 for the punch, 23 for the kick and 31 for the
     * special punch.
     */
    public void queuePunch() {
        steps.add(new Step(FighterAction.PUNCH, 23));
    }

    public void queueKick() {
        steps.add(new Step(FighterAction.KICK, 24));
    }

    public void queueSpecialPunch() {
        steps.add(new Step(FighterAction.SPECIAL_PUNCH, 33));
    }
}
