/*
 * Drives a computer-controlled fighter with 1300 health that decides on a new move every 40
 * counts. updateAi picks a random chain and queues it, often ending with queueRest. updateFrame
 * takes queued steps one at a time and poses them from moveFrame, applying damage on each attack's
 * hit frame. Longer STAND pauses after every attack, plus the rests, space its moves out, and
 * standing zeroes moveFrame so each attack starts from frame 0. consecutiveHits is shared by
 * takeDamage and the attack branches to time a critical hit on the fifth unanswered hit.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy6Opponent extends EnemyFighter {

    private static final String TAG = Enemy6Opponent.class.getSimpleName();

    /**
     * Hits taken in a row since this fighter last landed an attack or last took a critical hit;
     * takeDamage reads it to decide whether the next hit is critical.
     */
    private int consecutiveHits = 0;

    /**
     * health and maxHealth are set after super, so the fighter starts full at 1300 whatever the
     * base constructor assigned.
     */
    public Enemy6Opponent(String name, Bitmap image, int posX, int posY,
                          int width, int height, int toolBarPadding) {

        super(name, image, posX, posY, width, height, toolBarPadding);

        health = 1300;
        maxHealth = 1300;
    }


    /**
     * Advances moveFrame and cycleFrame and, when a cycle ends, queues the next chain of steps;
     * updateFrame is what later plays them.
     */
    @Override
    public void updateAi(double fps) {

        moveFrame++;
        cycleFrame++;

        // 5% chance to slow down the move cycle
        if (random.nextInt(20) == 0) {
            // Every count has a 1-in-20 chance of repeating, stretching a 40-count cycle by about
            // two updates on average.
            cycleFrame--;
        }

        if (fps < 9) {

            // reduce speed for slower devices
            if (cycleFrame % 5 == 0 && cycleFrame != 1) {
                // From 1, the 8 multiples of 5 up to 40 are jumped, so about 32 updates end the
                // cycle instead of 40.
                cycleFrame++;
            }
        }

        // queue up next move
        if (cycleFrame == 1) {

            // add a short delay before next move
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (cycleFrame > 40) {

            // The cycle restarts at 1 and the next call counts from 2; the 10-frame STAND is
            // queued only when the counter lands on 1, such as rising from 0 or 2 being stalled
            // back to 1 right after a reset.
            cycleFrame = 1;
            int number = random.nextInt(10);

            // 0-2 (3 in 10) give the special combo, 3-4 a punch, 5 a taunt then kick, 6 a lone
            // kick; all four add queueRest except 6, and 7, 8 and 9 queue nothing.
            if (number < 3) {

                // taunt then combo
                queueSpecialCombo();
                // queueRest adds 16 more idle updates after the combo's own 19-frame pause.
                queueRest();

            } else if (number >= 3 && number <= 4) {

                //punch then rest
                queuePunch();
                queueRest();
            } else if (number == 5) {

                //taunt, then kick, then rest
                queueTaunt();
                queueKick();
                // The 20-frame STAND inside queueTaunt also resets moveFrame, so the kick starts
                // from 0.
                queueRest();
            } else if (number == 6) {

                // kick
                queueKick();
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
                // stepTimer exceeds it; a 24-frame KICK runs 25, enough for its poses up to
                // moveFrame 23.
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
                    if (moveFrame == 0 || moveFrame == 7 || moveFrame == 15) {
                        // The jumps at 0, 7 and 15 shorten the punch on slow devices; none passes
                        // over the hit frame at 12.
                        moveFrame++;
                    }
                }

                if (moveFrame < 3) {

                    setPose(1, R.drawable.enemy6_punch1);

                } else if (moveFrame >= 3 && moveFrame < 12) {

                    setPose(2, R.drawable.enemy6_punch2);

                } else if (moveFrame >= 12 && moveFrame < 14) {

                    setPose(3, R.drawable.enemy6_punch3);

                    // The punch deals 25 only on moveFrame 12, after punch2 is held from 3 to 11;
                    // a landed hit clears this fighter's own streak of hits taken.
                    if (moveFrame == 12) {
                        if (opponent.takeDamage(25)) {
                            consecutiveHits = 0;
                        }
                    }

                } else if (moveFrame >= 14 && moveFrame < 16) {

                    setPose(4, R.drawable.enemy6_punch4);

                } else if (moveFrame >= 16 && moveFrame < 18) {

                    setPose(5, R.drawable.enemy6_punch5);
                }

            } else if (action.equals(FighterAction.TAUNT)) {

                // taunt

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 3 || moveFrame == 6 ||
                            moveFrame == 12 || moveFrame == 14) {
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
                            moveFrame == 23) {
                        moveFrame++;
                    }
                }

                // kick1 is held for moveFrame 0 to 14, a long wind-up before the hit.
                if (moveFrame < 15) {

                    setPose(1, R.drawable.enemy6_kick1);

                } else if (moveFrame >= 15 && moveFrame < 17) {

                    setPose(2, R.drawable.enemy6_kick2);

                } else if (moveFrame >= 17 && moveFrame < 19) {

                    setPose(3, R.drawable.enemy6_kick3);

                    if (moveFrame == 17) {
                        // The kick deals 35 on moveFrame 17; the slow-device jumps at 0, 7, 10 and
                        // 23 never pass over it.
                        if (opponent.takeDamage(35)) {
                            consecutiveHits = 0;
                        }
                    }

                } else if (moveFrame >= 19 && moveFrame < 20) {

                    setPose(4, R.drawable.enemy6_kick3);

                } else if (moveFrame >= 20 && moveFrame < 22) {

                    setPose(5, R.drawable.enemy6_kick4);

                } else if (moveFrame >= 22 && moveFrame < 24) {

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
                        // The special deals 80 on moveFrame 6; the slow-device jump from 5 lands
                        // on 6, so the hit still fires.
                        if (opponent.takeDamage(80)) {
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
     * Queues an 18-frame punch, whose poses end at moveFrame 17, then a 5-frame STAND that resets
     * moveFrame and spaces out the next step.
     */
    public void queuePunch() {

        // punch
        steps.add(new Step(FighterAction.PUNCH, 18));
        steps.add(new Step(FighterAction.STAND, 5)); // pause
    }

    /**
     * Queues a 24-frame kick, whose poses end at moveFrame 23, then the same 5-frame pause.
     */
    public void queueKick() {

        // kick
        steps.add(new Step(FighterAction.KICK, 24));
        steps.add(new Step(FighterAction.STAND, 5)); // pause
    }

    /**
     * Taunt, pause and special run back to back; the 19-frame STAND that follows keeps the fighter
     * idle for 20 updates after the 80-damage special.
     */
    public void queueSpecialCombo() {

        // taunt then special attack
        steps.add(new Step(FighterAction.TAUNT, 15));
        steps.add(new Step(FighterAction.STAND, 1)); // pause
        steps.add(new Step(FighterAction.SPECIAL_PUNCH, 10));
        steps.add(new Step(FighterAction.STAND, 19)); // pause
    }

    /**
     * Queues a 15-frame taunt followed by a 20-frame STAND, giving 21 idle updates before the next
     * queued attack.
     */
    public void queueTaunt() {

        // taunt
        steps.add(new Step(FighterAction.TAUNT, 15));
        steps.add(new Step(FighterAction.STAND, 20)); // pause
    }

    /**
     * Queues a single 15-frame STAND, which lasts 16 updates, to space out the end of a chain.
     */
    public void queueRest() {

        // pause
        steps.add(new Step(FighterAction.STAND, 15)); // pause
    }
}
