/*
 * Drives one computer-controlled fighter. updateAi counts frames through a decision cycle of about
 * 75 and, at each rollover, picks a move and adds its steps to steps. updateFrame pops those steps
 * on a timer, maps moveFrame onto the pose for the current action and hurts the opponent on fixed
 * frames. draw paints the result, and takeDamage counts hits taken. The counters moveFrame,
 * cycleFrame, stepTimer and stepDuration and the hurt flag are shared by these methods: updateAi
 * raises moveFrame and updateFrame zeroes it whenever no attack is running.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AiFighterEnemy10 extends EnemyFighter {

    private static final String CLASS_NAME = AiFighterEnemy10.class.getSimpleName();

    /**
     * Landed hits taken since the combo was last broken: takeDamage raises it, and it returns to 0
     * on the fifth hit or whenever this fighter lands a hit on the opponent.
     */
    private int comboCount = 0;

    public AiFighterEnemy10(String name, Bitmap image, int posX, int posY,
            int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height,
                toolBarPadding);
        // Set after the super call, so it replaces any health the base constructor gave; maxHealth
        // is kept equal to this starting value.
        health = 1100;
        maxHealth = health;
    }

    /**
     * Each call advances moveFrame for the move in progress and cycleFrame for the decision cycle;
     * only when the cycle rolls over is a new move queued.
     */
    @Override
    public void updateAi(double fps) {
        moveFrame++;
        cycleFrame++;

        // add some randomness to the cycle
        int randomNum = random.nextInt(20);
        // About one call in 20 undoes the cycleFrame increment, so cycles vary a little in length
        // and moves do not land on a fixed beat.
        if (randomNum == 0) {
            cycleFrame--;
        }
        // Each multiple of 5 is stepped over below 9 fps, so a block of five frames takes four
        // calls and a 75-frame cycle takes about 60.
        if (fps < 9 && (cycleFrame % 5 == 0) && cycleFrame != 1) {
            // slow device, speed up the cycle
            cycleFrame++;
        }
        // The opening STAND 10 is added whenever a call leaves cycleFrame at 1: on the first call,
        // after updateFrame zeroes cycleFrame when the opponent is knocked out, or when the random
        // decrement holds it at 1 just after a rollover.
        if (cycleFrame == 1) {
            // start the current ai cycle
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (cycleFrame > 75) {
            // the ai cycle is complete, time to start a new cycle
            cycleFrame = 1;
            // nextInt(11) gives 0 to 10: 0-4 queue a kick (5 chances in 11), 5-6 a taunt then
            // special, 7-8 a taunt then charge, and 9-10 a punch.
            randomNum = random.nextInt(11);
            if (randomNum < 5) {
                queueKick();
            } else if (randomNum >= 5 && randomNum <= 6) {
                queueTauntSpecial();
            } else if (randomNum == 7 || randomNum == 8) {
                queueTaunt();
                queueCharge();
            } else {
                queuePunch();
            }
        }
    }

    /**
     * Returns early with no canvas or no current frame. The fighter's frame is drawn only while
     * the opponent lives, but the border, health fill and combo text are drawn in every case.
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

        // The combo text sits 60% across and 22% down dstRect; for left 100, right 300, top 50 and
        // bottom 150 that gives textX 100 + 120 = 220 and textY 50 + 22 = 72.
        int textX = dstRect.left
                + (int) Math.round((double) (dstRect.right - dstRect.left)
                        * 0.60);
        int textY = dstRect.top
                + (int) Math.round((double) (dstRect.bottom - dstRect.top)
                        * 0.22);
        drawComboText(canvas, textX, textY);
    }

    /**
     * Four landed hits in a row pass false to takeDamageDetailed and add one each; the fifth
     * passes true and resets the count. A hit reported as not landing changes nothing. Example:
     * from 0, five landed hits pass false, false, false, false, true and leave comboCount at 0.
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
        return isDamaged;
    }

    /**
     * Each call first advances the step queue on its timer, then sets the pose for the current
     * action from moveFrame. Damage to the opponent is applied on exactly one moveFrame value per
     * hit, so a skipped value loses that hit.
     */
    @Override
    public void updateFrame(double fps) {
        // The hit reaction plays only when standing with nothing queued. During an attack, or with
        // steps waiting, the else branch clears hurt at once, so no reaction is shown.
        if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {
            // AI is ready and being hit

            stepTimer++;
            hurtFrames++;
            // hurtFrames counts calls in the reaction: calls 1 to 4 show the hit pose, and the
            // fifth clears hurt and returns to ready.
            if (hurtFrames >= 5) {
                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy10_ready);
            } else {
                setPose(100, R.drawable.enemy10_hit3);
            }
        } else {

            hurt = false;
            stepTimer++;
            // A step with frames N runs for N + 1 calls, because stepTimer restarts at 0 on the
            // popping call and must then pass N. When nothing is queued, the fighter falls back to
            // STAND.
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

            // This test comes before the own-health test, so when both fighters are at zero the
            // reset wins. Zeroing cycleFrame makes the next updateAi raise it to 1 and queue the
            // opening STAND.
            if (opponent.getHealth() <= 0) {
                // opponent has been knocked out, reset the ai
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;
            } else if (health <= 0) {
                // ai has been knocked out, stay put
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                setPose(-2, R.drawable.enemy10_knockout);
                action = FighterAction.STAND;
                // The knockout branch runs on every call while health is zero, so steps are popped
                // at most once every 21 calls.
                stepDuration = 20;
            } else if (action.equals(FighterAction.PUNCH)) {
                // the AI is performing a punch
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5)) {
                    // These moveFrames are skipped below 9 fps, which shortens the wind-up. A
                    // listed value must never equal a damage frame (12 here), or that hit is
                    // jumped and never lands.
                    moveFrame++;
                }

                // The punch winds up over moveFrame 0 to 9, strikes at 12 and recovers through 15,
                // inside the 16-frame PUNCH step.
                if (moveFrame < 10) {
                    setPose(1, R.drawable.enemy10_punch1);
                } else if (moveFrame >= 10 && moveFrame < 12) {
                    setPose(2, R.drawable.enemy10_punch2);
                } else if (moveFrame >= 12 && moveFrame < 14) {
                    setPose(3, R.drawable.enemy10_punch3);
                    // Damage lands only when moveFrame is exactly 12, so the two-call pose hits
                    // once. A landed hit clears comboCount, which breaks the combo counted against
                    // this fighter.
                    if (moveFrame == 12) {
                        boolean result = opponent.takeDamage(45);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                } else if (moveFrame >= 14 && moveFrame < 16) {
                    setPose(4, R.drawable.enemy10_punch5);
                }
            } else if (action.equals(FighterAction.CHARGE)) {
                // the AI is performing a charge
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 7
                                || moveFrame == 11 || moveFrame == 15
                                || moveFrame == 26 || moveFrame == 32)) {
                    moveFrame++;
                }

                // The charge strikes three times for 45 each, at moveFrame 12, 20 and 28, with
                // recovery poses between them. The slow-device skips 0, 2, 7, 11, 15, 26 and 32
                // avoid all three.
                if (moveFrame < 10) {
                    setPose(1, R.drawable.enemy10_punch1);
                } else if (moveFrame >= 10 && moveFrame < 12) {
                    setPose(2, R.drawable.enemy10_punch2);
                } else if (moveFrame >= 12 && moveFrame < 14) {
                    setPose(3, R.drawable.enemy10_punch4);
                    if (moveFrame == 12) {
                        boolean result = opponent.takeDamage(45);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                } else if (moveFrame >= 14 && moveFrame < 20) {
                    setPose(4, R.drawable.enemy10_punch5);
                } else if (moveFrame >= 20 && moveFrame < 22) {
                    setPose(5, R.drawable.enemy10_punch4);
                    if (moveFrame == 20) {
                        boolean result = opponent.takeDamage(45);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                } else if (moveFrame >= 22 && moveFrame < 28) {
                    setPose(6, R.drawable.enemy10_punch5);
                } else if (moveFrame >= 28 && moveFrame < 30) {
                    setPose(7, R.drawable.enemy10_punch4);
                    if (moveFrame == 28) {
                        boolean result = opponent.takeDamage(45);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                } else if (moveFrame >= 30 && moveFrame < 35) {
                    setPose(8, R.drawable.enemy10_punch5);
                }
            } else if (action.equals(FighterAction.TAUNT)) {
                // the AI is performing a taunt
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 9 || moveFrame == 12)) {
                    moveFrame++;
                }

                // The taunt deals no damage; its poses run from moveFrame 0 to 13 within the
                // 14-frame TAUNT step.
                if (moveFrame < 5) {
                    setPose(1, R.drawable.enemy10_win1);
                } else if (moveFrame >= 5 && moveFrame < 7) {
                    setPose(2, R.drawable.enemy10_win2);
                } else if (moveFrame >= 7 && moveFrame < 8) {
                    setPose(3, R.drawable.enemy10_win3);
                } else if (moveFrame >= 8 && moveFrame < 12) {
                    setPose(4, R.drawable.enemy10_win4);
                } else if (moveFrame >= 12 && moveFrame < 14) {
                    setPose(5, R.drawable.enemy10_win5);
                }
            } else if (action.equals(FighterAction.KICK)) {
                // the AI is performing a kick
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 7 || moveFrame == 10 || moveFrame == 12)) {
                    moveFrame++;
                }

                // The kick has the shortest wind-up (moveFrame 0 to 4) and does 55 at moveFrame 5.
                // Its skips 0, 7, 10 and 12 leave 5 in place.
                if (moveFrame < 3) {
                    setPose(1, R.drawable.enemy10_kick1);
                } else if (moveFrame >= 3 && moveFrame < 5) {
                    setPose(2, R.drawable.enemy10_kick2);
                } else if (moveFrame >= 5 && moveFrame < 7) {
                    setPose(3, R.drawable.enemy10_kick3); // KICK! frame
                    if (moveFrame == 5) {
                        boolean result = opponent.takeDamage(55);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                } else if (moveFrame >= 7 && moveFrame < 9) {
                    setPose(4, R.drawable.enemy10_kick3);
                } else if (moveFrame >= 9 && moveFrame < 11) {
                    setPose(5, R.drawable.enemy10_kick4);
                } else if (moveFrame >= 11 && moveFrame < 13) {
                    setPose(6, R.drawable.enemy10_kick5);
                }
            } else if (action.equals(FighterAction.SPECIAL_PUNCH)) {
                // the AI is performing a special punch
                // adjust the AI to account for the opponent
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 7 || moveFrame == 12)) {
                    moveFrame++;
                }
                // 120 damage lands at moveFrame 10, before the pose is set. The slow-device skips
                // 0, 2, 7 and 12 leave 10 in place.
                if (moveFrame < 6) {
                    setPose(1, R.drawable.enemy10_special1);
                } else if (moveFrame >= 6 && moveFrame < 10) {
                    setPose(3, R.drawable.enemy10_special3);
                } else if (moveFrame >= 10 && moveFrame < 12) {
                    if (moveFrame == 10) {
                        boolean result = opponent.takeDamage(120);
                        if (result) {
                            comboCount = 0;
                        }
                    }
                    setPose(4, R.drawable.enemy10_special4);
                } else if (moveFrame >= 12 && moveFrame < 14) {
                    setPose(5, R.drawable.enemy10_special5);
                }
            } else {
                // the AI is doing nothing
                moveFrame = 0;
                // Zeroing moveFrame above is what restarts each attack's pose count, and the STAND
                // steps queued after every attack rely on it.
                setPose(-1, R.drawable.enemy10_ready);
            }
        }
    }

    /**
     * Each queue method adds its action and then a STAND. That STAND passes through updateFrame's
     * default branch and zeroes moveFrame, so the next action starts from its first pose.
     */
    public void queuePunch() {
        steps.add(new Step(FighterAction.PUNCH, 16));
        steps.add(new Step(FighterAction.STAND, 10));
    }

    public void queueCharge() {
        steps.add(new Step(FighterAction.CHARGE, 35));
        steps.add(new Step(FighterAction.STAND, 30));
    }

    public void queueKick() {
        steps.add(new Step(FighterAction.KICK, 13));
        steps.add(new Step(FighterAction.STAND, 10));
    }

    /**
     * The one-frame STAND between taunt and special zeroes moveFrame, so the special's wind-up and
     * its 120-damage frame play from the start.
     */
    public void queueTauntSpecial() {
        steps.add(new Step(FighterAction.TAUNT, 14));
        steps.add(new Step(FighterAction.STAND, 1));
        steps.add(new Step(FighterAction.SPECIAL_PUNCH, 14));
        steps.add(new Step(FighterAction.STAND, 10));
    }

    public void queueTaunt() {
        steps.add(new Step(FighterAction.TAUNT, 14));
        steps.add(new Step(FighterAction.STAND, 1));
    }
}
