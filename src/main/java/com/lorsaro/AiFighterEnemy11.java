/*
 * Drives a second computer-controlled fighter with the same loop as AiFighterEnemy10. updateAi
 * picks a move every 70-frame cycle and queues its steps. updateFrame pops steps on a timer and
 * turns moveFrame into poses and hits, and draw paints the fighter. takeDamage also keeps the last
 * two damage amounts taken and queues a kick when a third equal amount arrives, so a kick can
 * enter the queue outside the cycle. comboCount is protected, and AiFighterEnemy11Hard reads and
 * resets it.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AiFighterEnemy11 extends EnemyFighter {
    private static final String CLASS_NAME = AiFighterEnemy11.class
            .getSimpleName();

    /**
     * Landed hits taken since the combo was last broken; takeDamage counts it up, and any hit this
     * fighter lands resets it.
     */
    protected int comboCount = 0;
    /**
     * The damage amounts of the latest and the previous hit taken, used to spot three equal hits
     * in a row; both start at 0.
     */
    private int lastInput;
    private int inputBeforeLast;

    public AiFighterEnemy11(String name, Bitmap image, int posX, int posY,
            int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height,
                toolBarPadding);
        // Set after the super call so it replaces the base value; maxHealth is kept equal to it.
        health = 1700;
        maxHealth = health;
    }

    @Override
    public void updateAi(double fps) {
        moveFrame++;
        cycleFrame++;

        // add some randomness to the cycle
        int randomNum = random.nextInt(20);
        // About one call in 20 undoes the increment, so cycle lengths vary.
        if (randomNum == 0) {
            cycleFrame--;
        }

        // Stepping over each multiple of 5 below 9 fps cuts a 70-frame cycle to about 56 calls.
        if (fps < 9 && (cycleFrame % 5 == 0) && cycleFrame != 1) {
            // slow device, speed up the cycle
            cycleFrame++;
        }
        // The opening STAND 10 is queued only on calls that leave cycleFrame at 1, such as the
        // first call or the first call after updateFrame zeroes cycleFrame.
        if (cycleFrame == 1) {
            // start the current ai cycle
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (cycleFrame > 70) {
            // the ai cycle is complete, time to start a new cycle
            cycleFrame = 1;
            // nextInt(10) gives 0 to 9: a plain punch on 0-4 and 8-9 (7 in 10), a taunt then
            // special on 5-6, and a taunt then punch on 7.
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
     * The fighter's frame is drawn only while the opponent lives. The border, health fill and
     * combo text, placed 60% across and 22% down dstRect, are always drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        if (canvas == null || frame == null) {
            return;
        }

        // draw the fighter
        int offset = height - frame.getHeight() - (height / 12);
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

    /**
     * The combo rule matches the other fighters: four landed hits add one each, and the fifth
     * passes true and resets to 0.
     */
    @Override
    public boolean takeDamage(int damage) {
        boolean isDamaged;
        if (comboCount >= 4) {
            isDamaged = takeDamageDetailed(damage, true);
            if (isDamaged) {
                comboCount = 0;
            }
        } else {
            isDamaged = takeDamageDetailed(damage, false);
            if (isDamaged) {
                comboCount++;
            }
        }
        // the same hit three times in a row is answered with a kick
        if (damage == lastInput && damage == inputBeforeLast) {
            queueKick();
        }
        // The history shifts after the check, whether or not the hit landed. With hits of 30, 30,
        // 30, the third call sees lastInput 30 and inputBeforeLast 30 and queues the kick, which
        // is added after any steps already waiting.
        inputBeforeLast = lastInput;
        lastInput = damage;

        return isDamaged;
    }

    /**
     * Steps are timed as in the other fighters: a step with frames N runs N + 1 calls, and the hit
     * reaction shows only when standing with nothing queued.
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

            // Checked before own health, so when both fighters are at zero the reset wins; zeroing
            // cycleFrame makes the next updateAi queue the opening STAND.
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
                // Re-set on each knocked-out call, so steps are popped at most once every 21
                // calls.
                stepDuration = 20;
            } else if (action.equals(FighterAction.PUNCH)) {
                // the AI is performing a punch
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15)) {
                    // Skips shorten the wind-up below 9 fps. None may equal the damage frame
                    // 12.
                    moveFrame++;
                }

                // The punch winds up over moveFrame 0 to 9, does 45 at 12 and recovers through 17,
                // inside the 18-frame PUNCH step.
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
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 15)) {
                    moveFrame++;
                }
                // The taunt deals no damage; its poses run from moveFrame 0 to 18 within the
                // 19-frame TAUNT step.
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
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5)) {
                    moveFrame++;
                }
                // The kick does 140 at moveFrame 11 after a nine-call wind-up; the skips 0, 2 and
                // 5 all fall inside that wind-up.
                if (moveFrame < 9) {
                    setPose(1, R.drawable.enemy11_kick1);
                } else if (moveFrame >= 9 && moveFrame < 11) {
                    setPose(2, R.drawable.enemy11_kick2);
                } else if (moveFrame >= 11 && moveFrame < 13) {
                    setPose(3, R.drawable.enemy11_kick3);
                    if (moveFrame == 11) {
                        boolean result = opponent.takeDamage(140);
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
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 9)) {
                    moveFrame++;
                }
                // The special hits twice, 82 at moveFrame 4 and 22 at moveFrame 15, with the
                // special5 pose held from 8 to 14 between them. The skips 0, 2, 5 and 9 avoid both
                // hits.
                if (moveFrame < 2) {
                    setPose(1, R.drawable.enemy11_special1);
                } else if (moveFrame >= 2 && moveFrame < 4) {
                    setPose(2, R.drawable.enemy11_special2);
                } else if (moveFrame >= 4 && moveFrame < 6) {
                    setPose(3, R.drawable.enemy11_special3);
                    if (moveFrame == 4) {
                        boolean result = opponent.takeDamage(82);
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
                        boolean result = opponent.takeDamage(22);
                        if (result) {
                            comboCount = 0;
                        }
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

    /**
     * Every queue method here ends its action with a one-frame STAND, which zeroes moveFrame in
     * updateFrame's default branch before the next action.
     */
    public void queuePunch() {
        steps.add(new Step(FighterAction.PUNCH, 18));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    /**
     * Also called from takeDamage, so a kick can be added while another move's steps are still
     * waiting.
     */
    public void queueKick() {
        steps.add(new Step(FighterAction.KICK, 18));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    /**
     * Taunt and special get 19 frames each, enough for poses that end at moveFrame 18.
     */
    public void queueTauntSpecial() {
        steps.add(new Step(FighterAction.TAUNT, 19));
        steps.add(new Step(FighterAction.STAND, 1));
        steps.add(new Step(FighterAction.SPECIAL_PUNCH, 19));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    /**
     * Followed by queuePunch when the cycle rolls 7.
     */
    public void queueTaunt() {
        steps.add(new Step(FighterAction.TAUNT, 19));
        steps.add(new Step(FighterAction.STAND, 1));
    }
}
