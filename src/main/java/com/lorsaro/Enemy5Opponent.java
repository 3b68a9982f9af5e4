/*
 * Drives one computer-controlled fighter with 1200 health. updateAi counts cycleFrame up to 80,
 * then picks a random attack and queues its steps. updateFrame takes those steps one at a time,
 * walks moveFrame through each attack's poses and deals damage on one fixed frame. moveFrame is
 * raised by updateAi and zeroed by updateFrame whenever the fighter stands, so every queued attack
 * is followed by a short STAND step that restarts the next animation at frame 0. takeDamage and
 * the attack branches share consecutiveHits, which counts hits taken since this fighter last
 * landed one.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy5Opponent extends EnemyFighter {

    private static final String TAG = Enemy5Opponent.class.getSimpleName();

    /**
     * Hits taken in a row since this fighter last landed an attack or last took a critical hit;
     * takeDamage reads it to decide whether the next hit is critical.
     */
    private int consecutiveHits = 0;

    /**
     * health and maxHealth are set after super, so this fighter starts full at 1200 whatever the
     * base constructor assigned.
     */
    public Enemy5Opponent(String name, Bitmap image, int posX, int posY,
                          int width, int height, int toolBarPadding) {

        super(name, image, posX, posY, width, height, toolBarPadding);

        health = 1200;
        maxHealth = 1200;
    }


    /**
     * Advances moveFrame and cycleFrame by one and, when a cycle ends, queues the next attack's
     * steps; it never sets action itself, which updateFrame later reads from the queue.
     */
    @Override
    public void updateAi(double fps) {

        moveFrame++;
        cycleFrame++;

        // 5% chance to slow down the move cycle
        if (random.nextInt(20) == 0) {
            // Undoing the increment stalls the counter for one update, so an 80-count cycle
            // stretches by about four updates on average.
            cycleFrame--;
        }

        if (fps < 9) {

            // reduce speed for slower devices
            if (cycleFrame % 5 == 0 && cycleFrame != 1) {
                // Jumping over each multiple of 5 ends the cycle sooner on slow devices: from 1,
                // the 16 multiples up to 80 are skipped, so about 64 updates reach 81 instead of
                // 80.
                cycleFrame++;
            }
        }

        // queue up next move
        if (cycleFrame == 1) {

            // add a short delay before next move
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (cycleFrame > 80) {

            // A cycle ends at 81 and restarts at 1, so the next call counts from 2; the 10-frame
            // STAND above is queued only when the counter lands on 1 after the increment and
            // stall, such as rising from 0 after updateFrame zeroes it, or 2 being pulled back to
            // 1 right after a reset.
            cycleFrame = 1;
            int number = random.nextInt(10);

            // Values 0-2 and 5-6 punch (5 in 10), 7 kicks (1 in 10), and 3, 4, 8 and 9 fall to the
            // taunt combo (4 in 10).
            if (number < 3) {

                // punch
                queuePunch();

            } else if (number >= 5 && number <= 6) {

                //punch
                queuePunch();
            } else if (number == 7) {

                // kick
                queueKick();
            } else {

                // taunt then special move
                queueTauntCombo();
            }
        }
    }

    /**
     * Paints the fighter in layers: the sprite, then the border and health bar over it, then the
     * combo text; nothing is drawn until both canvas and frame exist.
     */
    @Override
    public void draw(Canvas canvas) {

        if (canvas == null || frame == null) {
            return;
        }

        // The sprite is hidden once the opponent's health reaches 0, while the border, health bar
        // and combo text still draw.
        if (opponent.getHealth() > 0) {
            drawFrame(canvas);
        }

        drawBorder(canvas);
        drawHealthFill(canvas);
        // Combo text sits 60% across and 22% down the sprite rectangle; with left 100, right 300,
        // top 50 and bottom 250 it is placed at (220, 94).
        drawComboText(canvas, dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * .60),
                dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * .22));
    }

    // Override super class method
    @Override
    public boolean takeDamage(int hitStrength) {

        // see if critical hit
        boolean hit;

        // After four counted hits the next one is passed as critical: hits one to four raise the
        // count to 4, and the fifth call uses true and, if it lands, restarts the count at 0.
        if (consecutiveHits >= 4) {
            hit = takeDamageDetailed(hitStrength, true);

            // A call that returns false leaves the count at 4, so the critical stays armed until a
            // hit actually lands.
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
     * queue and sets the pose for the current action from moveFrame, applying damage on the
     * attack's hit frame.
     */
    @Override
    public void updateFrame(double fps) {

        // The hurt reaction plays only while standing with nothing queued; at any other time the
        // else branch clears hurt, so a hit taken mid-attack shows no flinch.
        if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {

            // update frame
            stepTimer++;
            hurtFrames++;

            // hurtFrames 1 to 4 show the hit pose; the fifth idle update clears hurt, resets the
            // count and returns to the ready pose.
            if (hurtFrames >= 5) {
                hurt = false;
                hurtFrames = 0;

                setPose(1, R.drawable.enemy5_ready);

            } else {
                setPose(100, R.drawable.enemy5_hit2);
            }

        } else {

            hurt = false;

            stepTimer++;

            // execute next set of steps in sequence
            if (stepTimer > stepDuration) {

                // A new step starts only once stepTimer exceeds stepDuration, so each step lasts
                // stepDuration + 1 updates; a 22-frame PUNCH runs 23.
                stepTimer = 0;

                // With the queue empty the fighter falls back to STAND, whose branch below zeroes
                // moveFrame.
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
            // checking it first means that when both fighters are at 0, no knockout pose is set.
            if (opponent.getHealth() <= 0) {
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;

            } else if (health <= 0) {

                // knockout
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                setPose(-2, R.drawable.enemy5_knockout1);

                // KNOCKEDOUT is replaced by STAND in the same update, so only the knockout pose
                // and the 20-frame step length remain; since health stays at or below 0, this
                // branch runs on every later update and keeps that pose.
                action = FighterAction.STAND;
                stepDuration = 20;

            } else if (action.equals(FighterAction.PUNCH)) {

                // punch

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 7 || moveFrame == 12 ||
                            moveFrame == 18 || moveFrame == 20) {
                        // These extra steps shorten the punch on slow devices; none of them starts
                        // from 15, so the hit frame is kept.
                        moveFrame++;
                    }
                }

                if (moveFrame < 3) {

                    setPose(1, R.drawable.enemy5_punch1);

                } else if (moveFrame >= 3 && moveFrame < 15) {

                    setPose(2, R.drawable.enemy5_punch2);

                } else if (moveFrame >= 15 && moveFrame < 17) {

                    setPose(3, R.drawable.enemy5_punch3);

                    if (moveFrame == 15) {
                        // Damage is applied only when moveFrame equals 15, so a punch deals 45
                        // once per pass; a landed hit clears this fighter's own streak of hits
                        // taken.
                        if (opponent.takeDamage(45)) {
                            consecutiveHits = 0;
                        }
                    }

                } else if (moveFrame >= 17 && moveFrame < 19) {

                    setPose(4, R.drawable.enemy5_punch4);

                } else if (moveFrame >= 19 && moveFrame < 21) {

                    setPose(5, R.drawable.enemy5_punch5);
                }

            } else if (action.equals(FighterAction.TAUNT)) {

                // taunt

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 4 || moveFrame == 7 ||
                            moveFrame == 13 || moveFrame == 20 || moveFrame == 25 ||
                            moveFrame == 28 || moveFrame == 32) {
                        moveFrame++;
                    }
                }

                // Taunt poses run while moveFrame is below 35 and deal no damage.
                if (moveFrame < 5) {

                    setPose(1, R.drawable.enemy5_win1);

                } else if (moveFrame >= 5 && moveFrame < 12) {

                    setPose(2, R.drawable.enemy5_win2);

                } else if (moveFrame >= 12 && moveFrame < 19) {

                    setPose(3, R.drawable.enemy5_win3);

                } else if (moveFrame >= 19 && moveFrame < 27) {

                    setPose(4, R.drawable.enemy5_win4);

                } else if (moveFrame >= 27 && moveFrame < 35) {

                    setPose(5, R.drawable.enemy5_win5);
                }

            } else if (action.equals(FighterAction.KICK)) {

                // kick

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 7) {
                        moveFrame++;
                    }
                }

                if (moveFrame < 3) {

                    setPose(1, R.drawable.enemy5_kick1);

                } else if (moveFrame >= 3 && moveFrame < 10) {

                    setPose(2, R.drawable.enemy5_kick2);

                } else if (moveFrame >= 10 && moveFrame < 12) {

                    setPose(3, R.drawable.enemy5_kick3);

                    if (moveFrame == 10) {
                        // The kick deals 55 on moveFrame 10 only; the slow-device jumps at 0 and 7
                        // never pass over it.
                        if (opponent.takeDamage(55)) {
                            consecutiveHits = 0;
                        }
                    }

                } else if (moveFrame >= 12 && moveFrame < 13) {

                    setPose(4, R.drawable.enemy5_kick4);

                } else if (moveFrame >= 13 && moveFrame < 14) {

                    setPose(5, R.drawable.enemy5_kick4);

                } else if (moveFrame >= 14 && moveFrame < 15) {

                    setPose(6, R.drawable.enemy5_kick5);
                }

            } else if (action.equals(FighterAction.SPECIAL_PUNCH)) {

                if (fps < 9) {
                    // reduce speed for slower devices
                    if (moveFrame == 0 || moveFrame == 7 || moveFrame == 12 ||
                            moveFrame == 19 || moveFrame == 21 || moveFrame == 28) {
                        moveFrame++;
                    }
                }

                if (moveFrame < 8) {

                    setPose(1, R.drawable.enemy5_special1);

                } else if (moveFrame >= 8 && moveFrame < 16) {

                    setPose(2, R.drawable.enemy5_special2);

                } else if (moveFrame >= 16 && moveFrame < 18) {

                    setPose(3, R.drawable.enemy5_special3);

                    if (moveFrame == 16) {
                        // The special deals 250, more than five times a punch, on moveFrame 16;
                        // the jump from 12 lands on 13, so 16 is still reached.
                        if (opponent.takeDamage(250)) {
                            consecutiveHits = 0;
                        }
                    }

                } else if (moveFrame >= 18 && moveFrame < 20) {

                    setPose(4, R.drawable.enemy5_special4);

                } else if (moveFrame >= 20 && moveFrame < 30) {

                    setPose(3, R.drawable.enemy5_special5);
                }

            } else {
                // default stand
                moveFrame = 0;
                // Standing zeroes moveFrame on every update, which is why each queued attack is
                // followed by a STAND step: the next attack's poses then start from 0.
                setPose(-1, R.drawable.enemy5_ready);
            }
        }
    }

    /**
     * Queues a 22-frame punch and a 1-frame STAND; that pause lets the stand branch reset
     * moveFrame before whatever is queued next.
     */
    public void queuePunch() {

        // punch
        steps.add(new Step(FighterAction.PUNCH, 22));
        steps.add(new Step(FighterAction.STAND, 1)); // pause
    }

    /**
     * Same pattern as queuePunch, with a 16-frame kick whose poses end at moveFrame 14.
     */
    public void queueKick() {

        // kick
        steps.add(new Step(FighterAction.KICK, 16));
        steps.add(new Step(FighterAction.STAND, 1)); // pause
    }

    /**
     * Queues four steps: a 36-frame taunt, a pause, a 30-frame special punch and another pause;
     * the pause between taunt and special makes the special start at moveFrame 0, so its frame-16
     * hit is reached.
     */
    public void queueTauntCombo() {

        // taunt then attack
        steps.add(new Step(FighterAction.TAUNT, 36));
        steps.add(new Step(FighterAction.STAND, 1)); // pause
        steps.add(new Step(FighterAction.SPECIAL_PUNCH, 30));
        steps.add(new Step(FighterAction.STAND, 1)); // pause
    }
}
