/*
 * Drives a quick computer-controlled fighter with 1300 health. updateAi ends each decision cycle
 * once cycleFrame passes 65 and queues one of several attack chains, or nothing. updateFrame takes
 * the queued steps one at a time, moving through short poses keyed on moveFrame and dealing damage
 * on one frame of each attack. moveFrame is raised by updateAi and zeroed by updateFrame while
 * standing, so the STAND pause that each queue method adds makes chained attacks start from frame
 * 0. consecutiveHits links takeDamage with this fighter's own landed attacks to time a critical
 * hit on the fifth unanswered hit.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class Enemy6FastOpponent extends EnemyFighter {

    /**
     * Tag for the Log.d call in updateAi that records each random choice.
     */
    private static final String TAG = Enemy6FastOpponent.class.getSimpleName();

    /**
     * Hits taken in a row since this fighter last landed an attack or last took a critical hit;
     * takeDamage reads it to decide whether the next hit is critical.
     */
    private int consecutiveHits = 0;

    /**
     * health and maxHealth are set after super, so the fighter starts full at 1300 whatever the
     * base constructor assigned.
     */
    public Enemy6FastOpponent(String name, Bitmap image, int posX, int posY,
                              int width, int height, int toolBarPadding) {

        super(name, image, posX, posY, width, height, toolBarPadding);

        health = 1300;
        maxHealth = 1300;
    }


    /**
     * Advances moveFrame and cycleFrame and, when a cycle ends, queues the next chain of steps for
     * updateFrame to play; it never sets action directly.
     */
    @Override
    public void updateAi(double fps) {

        moveFrame++;
        cycleFrame++;

        // 5% chance to slow down the move cycle
        if (cycleFrame > 20 && random.nextInt(20) == 0) {
            // The stall applies only above count 20, so the start of each cycle is never delayed;
            // the 45 counts from 21 to 65 each get a 1-in-20 chance, adding about two updates per
            // cycle on average.
            cycleFrame--;
        }

        if (fps < 9) {

            // reduce speed for slower devices
            if (cycleFrame % 5 == 0 && cycleFrame != 1) {
                // From 1, the 13 multiples of 5 up to 65 are jumped, so about 52 updates end the
                // cycle instead of 65.
                cycleFrame++;
            }
        }

        // queue up next move
        if (cycleFrame == 1) {

            // add a short delay before next move
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (cycleFrame > 65) {

            // Within this method the counter can land on 1 only by rising from 0, for example
            // after updateFrame zeroes it when the opponent is down, so the 10-frame STAND is
            // queued only then.
            cycleFrame = 1;
            int number = random.nextInt(10);
            Log.d(TAG, "number = " + number);

            // 0-2 (3 in 10) taunt into the special, 3-4 punch twice, 5 kicks twice, and 6 chains
            // punch, kick, punch; 7, 8 and 9 queue nothing, so the fighter stays idle until the
            // next cycle ends.
            if (number < 3) {

                // taunt then special combo
                queueSpecialCombo();

            } else if (number >= 3 && number <= 4) {

                // double punch
                queuePunch();
                queuePunch();
            } else if (number == 5) {

                // double kick
                queueKick();
                queueKick();

            } else if (number == 6) {

                // punch kick punch combo
                queuePunch();
                queueKick();
                queuePunch();
            }
        }
    }

    /**
     * Paints the fighter in layers: the sprite, then the border and health bar, then the combo
     * text; nothing is drawn until both canvas and frame exist.
     */
    @Override
    public void draw(Canvas canvas) {

        if (canvas == null || frame == null) {
            return;
        }

        int yStart = height - frame.getHeight() - (height / 12);

        // The sprite is hidden once the opponent's health reaches 0, while the bars and text still
        // draw.
        if (opponent.getHealth() > 0) {
            drawFrame(canvas);
        }

        drawBorder(canvas);
        drawHealthFill(canvas);
        // Combo text sits 60% across and 15% down the sprite rectangle; with left 100, right 300,
        // top 50 and bottom 250 it is placed at (220, 80).
        drawComboText(canvas, dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * .60),
                dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * .15));
    }

    // Override super class method
    @Override
    public boolean takeDamage(int hitStrength) {

        // see if critical hit
        boolean hit;

        // After four counted hits the next one is passed as critical; if that fifth hit lands, the
        // count restarts at 0, and a call returning false keeps the critical armed.
        if (consecutiveHits >= 4) {
            hit = takeDamageDetailed(hitStrength, true);

            if (hit) {
                consecutiveHits = 0;
            }

        } else {
            hit = takeDamageDetailed(hitStrength, false);

            if (hit) {
                consecutiveHits++;
            }
        }
        return hit;
    }

    /**
     * Runs one animation update: it either holds the hurt pose while idle, or advances the step
     * queue and sets the pose for the current action, applying damage on the attack's hit frame.
     */
    @Override
    public void updateFrame(double fps) {

        // The hurt reaction plays only while standing with nothing queued; otherwise the else
        // branch clears hurt, so a hit taken mid-attack shows no flinch.
        if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {

            // update frame
            stepTimer++;
            hurtFrames++;

            // hurtFrames 1 to 4 show the hit pose; the fifth idle update clears hurt and returns
            // to the ready pose.
            if (hurtFrames >= 5) {
                hurt = false;
                hurtFrames = 0;

                setPose(1, R.drawable.enemy6_ready);

            } else {
                setPose(100, R.drawable.enemy6_hit2);
            }

        } else {

            hurt = false;

            stepTimer++;

            // execute next set of steps in sequence
            if (stepTimer > stepDuration) {

                // Each step lasts stepDuration + 1 updates because the switch waits until
                // stepTimer exceeds it; a 12-frame PUNCH runs 13.
                stepTimer = 0;

                if (steps.size() > 0) {
                    Step step = steps.pop();
                    action = step.action;
                    stepDuration = step.frames;

                } else {

                    // default action
                    action = FighterAction.STAND;
                }
            }

            // A defeated opponent freezes this fighter with both counters at 0 and no new pose;
            // this check comes before the fighter's own knockout.
            if (opponent.getHealth() <= 0) {
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;

            } else if (health <= 0) {

                // knockout
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                setPose(-2, R.drawable.enemy6_knockout1);

                // KNOCKEDOUT is replaced by STAND in the same update, keeping only the knockout
                // pose and the 20-frame step; with health still at or below 0, this branch repeats
                // on every later update.
                action = FighterAction.STAND;
                stepDuration = 20;

            } else if (action.equals(FighterAction.PUNCH)) {

                // punch

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 7) {
                        // The jumps at 0 and 7 shorten the punch on slow devices without passing
                        // the hit frame at 5.
                        moveFrame++;
                    }
                }

                if (moveFrame < 2) {

                    setPose(1, R.drawable.enemy6_punch1);

                } else if (moveFrame >= 2 && moveFrame < 4) {

                    setPose(2, R.drawable.enemy6_punch2);

                } else if (moveFrame >= 4 && moveFrame < 6) {

                    setPose(3, R.drawable.enemy6_punch3);

                    if (moveFrame == 5) {
                        // The punch deals 30 only on moveFrame 5, the second of its two punch3
                        // frames; a landed hit clears this fighter's own streak of hits taken.
                        if (opponent.takeDamage(30)) {
                            consecutiveHits = 0;
                        }
                    }

                } else if (moveFrame >= 6 && moveFrame < 8) {

                    setPose(4, R.drawable.enemy6_punch4);

                } else if (moveFrame >= 8 && moveFrame < 11) {

                    setPose(5, R.drawable.enemy6_punch5);
                }

            } else if (action.equals(FighterAction.TAUNT)) {

                // taunt

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 3 || moveFrame == 13) {
                        moveFrame++;
                    }
                }

                // The taunt shows win1 to win5, then win1 and win2 again through moveFrame 14, and
                // deals no damage.
                if (moveFrame < 2) {

                    setPose(1, R.drawable.enemy6_win1);

                } else if (moveFrame >= 2 && moveFrame < 5) {

                    setPose(2, R.drawable.enemy6_win2);

                } else if (moveFrame >= 5 && moveFrame < 8) {

                    setPose(3, R.drawable.enemy6_win3);

                } else if (moveFrame >= 8 && moveFrame < 10) {

                    setPose(4, R.drawable.enemy6_win4);

                } else if (moveFrame >= 10 && moveFrame < 12) {

                    setPose(5, R.drawable.enemy6_win5);

                } else if (moveFrame == 12 || moveFrame == 13) {

                    setPose(6, R.drawable.enemy6_win1);

                } else if (moveFrame >= 13 && moveFrame < 15) {

                    setPose(7, R.drawable.enemy6_win2);
                }

            } else if (action.equals(FighterAction.KICK)) {

                // kick

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 7 || moveFrame == 10 ||
                            moveFrame == 13) {

                        moveFrame++;
                    }
                }

                if (moveFrame < 3) {

                    setPose(1, R.drawable.enemy6_kick1);

                } else if (moveFrame >= 3 && moveFrame < 7) {

                    setPose(2, R.drawable.enemy6_kick2);

                } else if (moveFrame >= 7 && moveFrame < 9) {

                    setPose(3, R.drawable.enemy6_kick3);

                    if (moveFrame == 8) {
                        // The kick deals 40 on moveFrame 8; on slow devices the jump from 7 lands
                        // exactly on 8, so the hit is kept.
                        if (opponent.takeDamage(40)) {
                            consecutiveHits = 0;
                        }
                    }

                } else if (moveFrame >= 9 && moveFrame < 12) {

                    setPose(4, R.drawable.enemy6_kick3);

                } else if (moveFrame >= 12 && moveFrame < 14) {

                    setPose(5, R.drawable.enemy6_kick4);

                } else if (moveFrame >= 14 && moveFrame < 16) {

                    setPose(6, R.drawable.enemy6_kick5);
                }

            } else if (action.equals(FighterAction.SPECIAL_PUNCH)) {

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 3 || moveFrame == 5) {
                        moveFrame++;
                    }
                }

                if (moveFrame < 2) {

                    setPose(1, R.drawable.enemy6_special1);

                } else if (moveFrame >= 2 && moveFrame < 4) {

                    setPose(2, R.drawable.enemy6_special2);

                } else if (moveFrame >= 4 && moveFrame < 6) {

                    setPose(3, R.drawable.enemy6_special3);

                } else if (moveFrame >= 6 && moveFrame < 8) {

                    setPose(4, R.drawable.enemy6_special4);

                    if (moveFrame == 6) {
                        // The special deals 85 on moveFrame 6; the slow-device jump from 5 lands
                        // on 6, so the hit still fires.
                        if (opponent.takeDamage(85)) {
                            consecutiveHits = 0;
                        }
                    }

                } else if (moveFrame >= 8 && moveFrame < 10) {

                    setPose(3, R.drawable.enemy6_special5);
                }

            } else {
                // default stand
                moveFrame = 0;
                // Standing zeroes moveFrame on every update, so the STAND pause after each attack
                // restarts the next animation at 0.
                setPose(-1, R.drawable.enemy6_ready);
            }
        }
    }

    /**
     * Queues a 12-frame punch, whose poses end at moveFrame 10, then a 1-frame STAND that resets
     * moveFrame before the next queued step.
     */
    public void queuePunch() {

        // punch
        steps.add(new Step(FighterAction.PUNCH, 12));
        steps.add(new Step(FighterAction.STAND, 1)); // pause
    }

    /**
     * Queues a 17-frame kick, whose poses end at moveFrame 15, then the same 1-frame reset pause.
     */
    public void queueKick() {

        // kick
        steps.add(new Step(FighterAction.KICK, 17));
        steps.add(new Step(FighterAction.STAND, 1)); // pause
    }

    /**
     * Taunt, pause and special run back to back; the final 19-frame STAND keeps the fighter idle
     * for 20 updates after the 85-damage special before any later step.
     */
    public void queueSpecialCombo() {

        // taunt then special attack
        steps.add(new Step(FighterAction.TAUNT, 15));
        steps.add(new Step(FighterAction.STAND, 1)); // pause
        steps.add(new Step(FighterAction.SPECIAL_PUNCH, 10));
        steps.add(new Step(FighterAction.STAND, 19)); // pause
    }
}
