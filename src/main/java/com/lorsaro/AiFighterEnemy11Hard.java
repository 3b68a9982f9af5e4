/*
 * Variant of AiFighterEnemy11 with 1900 health, a 75-frame decision cycle instead of 70, and
 * heavier hits: the kick does 180 and the special 87 then 32. Its takeDamage runs the parent's
 * version first, which keeps the three-in-a-row check. It then adds its own check, which queues a
 * kick whenever two hits in a row carry the same damage. updateFrame keeps the parent's structure
 * with these values and slightly different slow-device skip lists.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AiFighterEnemy11Hard extends AiFighterEnemy11 {
    private static final String CLASS_NAME = AiFighterEnemy11Hard.class
            .getSimpleName();

    /**
     * A separate field from the parent's private lastInput, so the parent's check and this class's
     * check each keep their own history; both start at 0.
     */
    private int lastInput;

    public AiFighterEnemy11Hard(String name, Bitmap image, int posX,
            int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height,
                toolBarPadding);
        // Set after the super call, so it replaces the parent's 1700; maxHealth follows it.
        health = 1900;
        maxHealth = health;
    }

    @Override
    public void updateAi(double fps) {
        moveFrame++;
        cycleFrame++;

        // add some randomness to the cycle
        int randomNum = random.nextInt(20);
        if (randomNum == 0) {
            // About one call in 20 cancels the increment, so cycle lengths vary.
            cycleFrame--;
        }

        // Below 9 fps, each multiple of 5 is stepped over, so a 75-frame cycle takes about 60
        // calls.
        if (fps < 9 && (cycleFrame % 5 == 0) && cycleFrame != 1) {
            // slow device, speed up the cycle
            cycleFrame++;
        }
        // The opening STAND 10 is queued only on calls that leave cycleFrame at 1, such as after
        // updateFrame zeroes it.
        if (cycleFrame == 1) {
            // start the current ai cycle
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (cycleFrame > 75) {
            // the ai cycle is complete, time to start a new cycle
            cycleFrame = 1;
            // Same odds as the parent: a plain punch on 7 of 10 rolls, a taunt then special on
            // 5-6, and a taunt then punch on 7.
            randomNum = random.nextInt(10);
            if (randomNum < 5) {
                queuePunch();
            } else if (randomNum >= 5 && randomNum <= 6) {
                queueTauntSpecial();
            } else if (randomNum == 7) {
                queueTaunt();
                queuePunch();
            } else {
                queuePunch();
            }
        }
    }

    /**
     * The fighter's frame is drawn only while the opponent lives; the border, health fill and
     * combo text are always drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        if (canvas == null || frame == null) {
            return;
        }

        // only draw the fighter's frame while the opponent still has health
        if (opponent.getHealth() > 0) {
            drawFrame(canvas);
        }

        drawBorder(canvas);

        drawHealthFill(canvas);

        int textX = dstRect.left
                + (int) Math.round((double) (dstRect.right - dstRect.left)
                        * 0.60);
        int textY = dstRect.top
                + (int) Math.round((double) (dstRect.bottom - dstRect.top)
                        * 0.22);
        drawComboText(canvas, textX, textY);
    }

    @Override
    public boolean takeDamage(int damage) {
        // The parent updates comboCount and its own hit history, and may queue a kick itself. With
        // hits of 25, 25, 25, the second call queues one kick here. The third call queues one kick
        // from the parent's three-in-a-row check and one here, so two kicks.
        boolean isDamaged = super.takeDamage(damage);

        // the same hit twice in a row is answered with a kick
        if (damage == lastInput) {
            queueKick();
        }

        lastInput = damage;
        return isDamaged;
    }

    /**
     * The step timer, hit reaction and knockout handling are the same as the parent's; only the
     * pose tables, damage and skip lists differ.
     */
    @Override
    public void updateFrame(double fps) {
        if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {
            // AI is ready and being hit
            stepTimer++;
            hurtFrames++;
            if (hurtFrames >= 5) {
                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy11_ready);
            } else {
                setPose(100, R.drawable.enemy11_hit3);
            }
        } else {
            hurt = false;

            stepTimer++;
            if (stepTimer > stepDuration) {
                stepTimer = 0;
                if (steps.size() > 0) {
                    Step nextStep = steps.pop();
                    action = nextStep.action;
                    stepDuration = nextStep.frames;
                } else {
                    action = FighterAction.STAND;
                }
            }
            // Checked before own health, so if both fighters are at zero the reset wins;
            // cycleFrame 0 leads the next updateAi to queue the opening STAND.
            if (opponent.getHealth() <= 0) {
                // opponent has been knocked out, reset the ai
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;
            } else if (health <= 0) {
                // ai has been knocked out, stay put
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                setPose(-2, R.drawable.enemy11_knockout1);
                action = FighterAction.STAND;
                // Re-set on each knocked-out call, so steps pop at most once every 21 calls.
                stepDuration = 20;
            } else if (action.equals(FighterAction.PUNCH)) {
                // the AI is performing a punch
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15)) {
                    moveFrame++;
                }
                // The punch does 45 at moveFrame 12; the skips 0, 2, 5 and 15 avoid it.
                if (moveFrame < 10) {
                    setPose(1, R.drawable.enemy11_punch1);
                } else if (moveFrame >= 10 && moveFrame < 12) {
                    setPose(2, R.drawable.enemy11_punch2);
                } else if (moveFrame >= 12 && moveFrame < 14) {
                    setPose(3, R.drawable.enemy11_punch3);
                    if (moveFrame == 12) {
                        boolean result = opponent.takeDamage(45);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                } else if (moveFrame >= 14 && moveFrame < 16) {
                    setPose(4, R.drawable.enemy11_punch4);
                } else if (moveFrame >= 16 && moveFrame < 18) {
                    setPose(5, R.drawable.enemy11_punch5);
                }
            } else if (action.equals(FighterAction.TAUNT)) {
                // the AI is performing a taunt
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15)) {
                    moveFrame++;
                }
                // The taunt deals no damage and spans moveFrame 0 to 18.
                if (moveFrame < 3) {
                    setPose(1, R.drawable.enemy11_win1);
                } else if (moveFrame >= 3 && moveFrame < 5) {
                    setPose(2, R.drawable.enemy11_win2);
                } else if (moveFrame >= 5 && moveFrame < 7) {
                    setPose(3, R.drawable.enemy11_win3);
                } else if (moveFrame >= 7 && moveFrame < 9) {
                    setPose(4, R.drawable.enemy11_win4);
                } else if (moveFrame >= 10 && moveFrame < 12) {
                    setPose(5, R.drawable.enemy11_win5);
                } else if (moveFrame >= 12 && moveFrame < 14) {
                    setPose(6, R.drawable.enemy11_win6);
                } else if (moveFrame >= 14 && moveFrame < 19) {
                    setPose(7, R.drawable.enemy11_win7);
                }
            } else if (action.equals(FighterAction.KICK)) {
                // the AI is performing a kick
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15)) {
                    moveFrame++;
                }
                // The kick does 180 at moveFrame 11, after a nine-call wind-up that holds every
                // skip but 15.
                if (moveFrame < 9) {
                    setPose(1, R.drawable.enemy11_kick1);
                } else if (moveFrame >= 9 && moveFrame < 11) {
                    setPose(2, R.drawable.enemy11_kick2);
                } else if (moveFrame >= 11 && moveFrame < 13) {
                    setPose(3, R.drawable.enemy11_kick3);
                    if (moveFrame == 11) {
                        boolean result = opponent.takeDamage(180);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                } else if (moveFrame >= 13 && moveFrame < 14) {
                    setPose(4, R.drawable.enemy11_kick3);
                } else if (moveFrame >= 14 && moveFrame < 16) {
                    setPose(5, R.drawable.enemy11_kick4);
                } else if (moveFrame >= 16 && moveFrame < 18) {
                    setPose(6, R.drawable.enemy11_kick5);
                }
            } else if (action.equals(FighterAction.SPECIAL_PUNCH)) {
                // the AI is performing a special punch
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5)) {
                    moveFrame++;
                }
                // The special does 87 at moveFrame 4 and 32 at moveFrame 15; the skips 0, 2 and 5
                // avoid both.
                if (moveFrame < 2) {
                    setPose(1, R.drawable.enemy11_special1);
                } else if (moveFrame >= 2 && moveFrame < 4) {
                    setPose(2, R.drawable.enemy11_special2);
                } else if (moveFrame >= 4 && moveFrame < 6) {
                    setPose(3, R.drawable.enemy11_special3);
                    if (moveFrame == 4) {
                        boolean result = opponent.takeDamage(87);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                } else if (moveFrame >= 6 && moveFrame < 8) {
                    setPose(4, R.drawable.enemy11_special4);
                } else if (moveFrame >= 8 && moveFrame < 15) {
                    setPose(5, R.drawable.enemy11_special5);
                } else if (moveFrame >= 15 && moveFrame < 17) {
                    setPose(6, R.drawable.enemy11_special6);
                    if (moveFrame == 15) {
                        // The result of this second hit is not used, so landing it leaves
                        // comboCount as it is.
                        opponent.takeDamage(32);
                    }
                } else if (moveFrame >= 17 && moveFrame < 19) {
                    setPose(7, R.drawable.enemy11_special7);
                }
            } else {
                // the AI is doing nothing
                moveFrame = 0;
                setPose(-1, R.drawable.enemy11_ready);
            }
        }
    }
}
