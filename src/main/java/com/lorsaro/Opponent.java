/*
 * Drives a computer-controlled fighter from a queue of timed steps. updateAi advances the move and
 * cycle counters, may roll a dodge through maybeQueueDodge, and at the end of each 90-tick cycle
 * queues a move plus taunts through the queue helpers. updateFrame pops the next Step when
 * stepTimer passes stepDuration and shows a hit pose for a few ticks after a hit. Otherwise it
 * maps action and moveFrame to a drawable, dealing damage to opponent on one frame of each attack.
 * takeDamage counts hits taken in attackStreak, and a hit this fighter lands clears that count.
 * draw paints the frame, border, health fill and combo text.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Opponent extends EnemyFighter {
    private final static String TAG = Opponent.class.getSimpleName();


    /**
     * Counts successful hits this fighter has taken in a row. It is reset when this fighter lands
     * a hit and by the fifth hit in takeDamage.
     */
    protected int attackStreak = 0;

    public Opponent(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height, toolBarPadding);

        // EasyOpponent's constructor overwrites both values after this runs.
        health = 1900;
        maxHealth = health;

    }

    /**
     * The same cycle logic as EasyOpponent, with an 80% dodge chance and a 90-tick cycle.
     */
    @Override
    public void updateAi(double fps) {

        ++moveFrame;
        ++cycleFrame;

        // the parameter is the % chance of dodging a move
        maybeQueueDodge(80);

        // below 9 the cycle counter skips every fifth frame
        if (fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1) {
            // Below 9 fps, passing over 5, 10, … 90 brings a cycle from 1 to 91 in 72 calls
            // instead of 90.
            ++cycleFrame;
        }

        if (cycleFrame == 1) {

            // In the shown code this is reached when the counter goes from 0 to 1, giving a short
            // stand before the first attack.
            steps.add(new Step (FighterAction.STAND, 10));

        } else if (cycleFrame > 90) {

            cycleFrame = 1;

            // Values 0–4 queue a kick, 6 or 7 a special punch, 8 taunts only, and 5 or 9 a punch.
            // Every branch except the kick also queues three taunts, each followed by its own
            // STAND step.
            int rng = random.nextInt(10);
            if (rng < 5) {

                queueKick();

            } else if (rng == 6 || rng == 7) {

                queueSpecialPunch();
                queueTaunt();
                queueTaunt();
                queueTaunt();


            } else if (rng == 8) {

                queueTaunt();
                queueTaunt();
                queueTaunt();


            } else {
                queuePunch();
                queueTaunt();
                queueTaunt();
                queueTaunt();
            }

        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Nothing is drawn without both a canvas and an image.
        if (canvas != null && image != null) {

            int tHeight = image.getHeight();

            int offSet = height / 12;
            int imageTop = height - tHeight - offSet;

            // drawFrame is skipped once the other fighter's health is at or below zero, while the
            // border and health fill are still drawn.
            if (opponent.getHealth() > 0) {
                drawFrame(canvas);
            }
            drawBorder(canvas);
            drawHealthFill(canvas);

            // The local width and height hide the fields of the same name and measure dstRect.
            // Combo text is placed 60% across and 22% down it; for example, a 200×100 rect at left
            // 50 and top 30 puts it at 170, 52.
            int left = 0;
            int width = dstRect.right - dstRect.left;
            left = dstRect.left + (int) Math.round((double) width * .6);

            int top = 0;
            int height = dstRect.bottom - dstRect.top;
            top = dstRect.top + (int) Math.round((double) height * .22);
            drawComboText(canvas, left, top);
        }
    }

    /**
     * Inherited by EasyOpponent. Each landed hit adds one to attackStreak, and once four have
     * landed in a row the next call passes true to takeDamageDetailed. Example: hits 1–4 raise the
     * streak to 4, then hit 5 passes true and, if it lands, sets the streak back to 0.
     */
    @Override
    public boolean takeDamage(int n) {

        boolean successInflict;

        if (attackStreak >= 4 ) {
            successInflict = takeDamageDetailed(n, true);
            if (successInflict) {
                attackStreak = 0;
            }

        } else {
            successInflict = takeDamageDetailed(n, false);
            if (successInflict) {
                ++attackStreak;
            }
        }

        // Attackers use this result to clear their own attackStreak after a landed hit.
        return successInflict;

    }

    /**
     * The same structure as EasyOpponent's override, with a longer hurt pose and weaker hits:
     * punch 20, kick 40, special 60.
     */
    @Override
    public void updateFrame(double fps) {

        if (hurt && health > 0) {

            --moveFrame;
            ++hurtFrames;

            // Shows the hit drawable while hurtFrames is 1 to 4, and clears hurt on the fifth
            // tick.
            if (hurtFrames >= 5 ) {

                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy15_punch1 );

            } else {
                setPose(100, R.drawable.enemy15_hit1 );
            }


        } else {

            ++stepTimer;

            // stepTimer must exceed stepDuration before the next Step is popped, so a step of N
            // frames lasts N+1 ticks.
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

            // The other fighter's defeat is checked first, so if both fighters are down this one
            // stands instead of showing its knockout pose.
            if (opponent.getHealth() <= 0) {

                // the other fighter is down: reset the counters
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;

            } else if (health <= 0) {

                // While health stays at or below zero this runs every tick, holding moveFrame at 0
                // and the knockout drawable.
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                setPose(-2,
                        R.drawable.enemy15_knockout1);
                action = FighterAction.STAND;
                stepDuration = 20;

            } else if (action.equals(FighterAction.DODGE)) {

                // below 9 some move frames are skipped
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5)) {
                    ++moveFrame;
                }

                // dodge1 to dodge5 and back over moveFrames 1–9, fitting the 10-frame step.
                if (moveFrame == 1) {
                    setPose(1,
                            R.drawable.enemy15_dodge1);
                } else if (moveFrame == 2) {
                    setPose(2,
                            R.drawable.enemy15_dodge2);
                } else if (moveFrame == 3) {
                    setPose(3,
                            R.drawable.enemy15_dodge3);
                } else if (moveFrame == 4) {
                    setPose(4,
                            R.drawable.enemy15_dodge4);
                } else if (moveFrame == 5) {
                    setPose(5,
                            R.drawable.enemy15_dodge5);
                } else if (moveFrame == 6) {
                    setPose(6,
                            R.drawable.enemy15_dodge4);
                } else if (moveFrame == 7) {
                    setPose(7,
                            R.drawable.enemy15_dodge3);
                } else if (moveFrame == 8) {
                    setPose(8,
                            R.drawable.enemy15_dodge2);
                } else if (moveFrame == 9) {
                    setPose(9,
                            R.drawable.enemy15_dodge1);
                }


            } else if (action.equals(FighterAction.SPECIAL_PUNCH)) {

                // Below 9 fps, frames 0, 2, 5, 13 and 16 are passed over.
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5
                        || moveFrame == 13 || moveFrame == 16)) {
                    ++moveFrame;
                }

                if (moveFrame == 1) {
                    setPose(1,
                            R.drawable.enemy15_special1);
                } else if (moveFrame == 2) {
                    setPose(2,
                            R.drawable.enemy15_special2);
                } else if (moveFrame == 3) {
                    setPose(3,
                            R.drawable.enemy15_special3);
                } else if (moveFrame == 4) {
                    setPose(4,
                            R.drawable.enemy15_special4);
                } else if (moveFrame == 5) {
                    setPose(5,
                            R.drawable.enemy15_special5);
                } else if (moveFrame == 6) {
                    setPose(6,
                            R.drawable.enemy15_special6);
                } else if (moveFrame == 7) {
                    setPose(7,
                            R.drawable.enemy15_special7);
                } else if (moveFrame == 8) {
                    setPose(8,
                            R.drawable.enemy15_special8);
                } else if (moveFrame == 9) {
                    setPose(9,
                            R.drawable.enemy15_special9);
                } else if (moveFrame == 10) {
                    setPose(10,
                            R.drawable.enemy15_special10);
                } else if (moveFrame == 11) {
                    setPose(11,
                            R.drawable.enemy15_special11);
                    // Damage is dealt once, on moveFrame 11, for 60.
                    if (moveFrame == 11) {
                        boolean successInflict = opponent.takeDamage(60);

                        if(successInflict) {
                            attackStreak = 0;
                        }
                    }
                } else if (moveFrame == 12) {
                    setPose(12,
                            R.drawable.enemy15_special5);
                } else if (moveFrame == 13) {
                    setPose(12,
                            R.drawable.enemy15_special5);
                } else if (moveFrame == 14) {
                    setPose(13,
                            R.drawable.enemy15_special4);
                } else if (moveFrame == 15) {
                    setPose(14,
                            R.drawable.enemy15_special3);
                } else if (moveFrame == 16) {
                    setPose(15,
                            R.drawable.enemy15_special2);
                } else if (moveFrame == 17) {
                    setPose(16,
                            R.drawable.enemy15_special1);
                }

            } else if (action.equals(FighterAction.TAUNT)) {

                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5
                        || moveFrame == 13)) {
                    ++moveFrame;
                }

                // Poses run to moveFrame 14 of the 15-frame taunt step, with taunt5 held for
                // frames 9 and 10.
                if (moveFrame == 1) {
                    setPose(1,
                            R.drawable.enemy15_taunt1);
                } else if (moveFrame == 2) {
                    setPose(2,
                            R.drawable.enemy15_taunt2);
                } else if (moveFrame == 3) {
                    setPose(3,
                            R.drawable.enemy15_taunt3);
                } else if (moveFrame == 4) {
                    setPose(4,
                            R.drawable.enemy15_taunt4);
                } else if (moveFrame == 5) {
                    setPose(5,
                            R.drawable.enemy15_taunt5);
                } else if (moveFrame == 6) {
                    setPose(6,
                            R.drawable.enemy15_taunt6);
                } else if (moveFrame == 7) {
                    setPose(7,
                            R.drawable.enemy15_taunt7);
                } else if (moveFrame == 8) {
                    setPose(8,
                            R.drawable.enemy15_taunt6);
                } else if (moveFrame == 9 || moveFrame == 10) {
                    setPose(9,
                            R.drawable.enemy15_taunt5);
                } else if (moveFrame == 11) {
                    setPose(10,
                            R.drawable.enemy15_taunt4);
                } else if (moveFrame == 12) {
                    setPose(11,
                            R.drawable.enemy15_taunt3);
                } else if (moveFrame == 13) {
                    setPose(12,
                            R.drawable.enemy15_taunt2);
                } else if (moveFrame == 14) {
                    setPose(13,
                            R.drawable.enemy15_taunt1);
                }

            } else if (action.equals(FighterAction.PUNCH)) {

                // Below 9 fps, frames 0, 5, 9 and 18 are passed. No case handles frame 4.
                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 5 || moveFrame == 9 || moveFrame == 18)) {

                    ++moveFrame;
                }

                if (moveFrame == 1) {
                    setPose(1, R.drawable.enemy15_punch1 );
                } else if (moveFrame == 2 || moveFrame == 3) {
                    setPose(2, R.drawable.enemy15_punch2 );
                } else if (moveFrame == 5 || moveFrame == 6 || moveFrame == 7 || moveFrame == 8
                        || moveFrame == 9 || moveFrame == 10) {

                    setPose(3, R.drawable.enemy15_punch3);

                } else if (moveFrame == 11) {

                    setPose(4, R.drawable.enemy15_punch4);

                } else if (moveFrame == 12) {

                    setPose(5, R.drawable.enemy15_punch6);

                } else if (moveFrame == 13 || moveFrame == 14) {

                    setPose(6, R.drawable.enemy15_punch5);
                    // test if strike landed
                    if (moveFrame == 14) {
                        // Contact happens on moveFrame 14, the second tick of punch5, for 20.
                        boolean successInflict = opponent.takeDamage(20);

                        if(successInflict) {
                            attackStreak = 0;
                        }
                    }

                } else if (moveFrame == 15) {
                    setPose(7, R.drawable.enemy15_punch4 );
                } else if (moveFrame == 16) {
                    setPose(8, R.drawable.enemy15_punch3 );
                } else if (moveFrame == 17) {
                    setPose(9, R.drawable.enemy15_punch2 );
                } else if (moveFrame == 18) {
                    setPose(10, R.drawable.enemy15_punch2 );
                } else if (moveFrame == 19) {
                    setPose(11, R.drawable.enemy15_punch1 );
                } else if (moveFrame == 20) {
                    setPose(12, R.drawable.enemy15_punch1 );
                }
            } else if (action.equals(FighterAction.KICK)) {

                if (fps < 9
                        && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 13)) {
                    ++moveFrame;
                }

                if (moveFrame == 1) {
                    setPose(1, R.drawable.enemy15_kick1 );
                } else if (moveFrame == 2 || moveFrame == 3) {
                    setPose(2, R.drawable.enemy15_kick2 );
                } else if (moveFrame == 4 || moveFrame == 5 || moveFrame == 6 || moveFrame == 7) {

                    setPose(3, R.drawable.enemy15_kick3);

                } else if (moveFrame == 8) {

                    setPose(4, R.drawable.enemy15_kick4);

                } else if (moveFrame == 9) {

                    setPose(5, R.drawable.enemy15_kick5);

                } else if (moveFrame == 10 || moveFrame == 11) {

                    setPose(6, R.drawable.enemy15_kick6);
                    // test if strike landed
                    if (moveFrame == 10) {
                        // Contact happens on moveFrame 10, the first tick of kick6, for 40.
                        boolean successInflict = opponent.takeDamage(40);

                        if(successInflict) {
                            attackStreak = 0;
                        }
                    }

                } else if (moveFrame == 12) {
                    setPose(7, R.drawable.enemy15_kick6 );
                } else if (moveFrame == 13) {
                    setPose(8, R.drawable.enemy15_kick5 );
                } else if (moveFrame == 14) {
                    setPose(9, R.drawable.enemy15_kick4 );
                } else if (moveFrame == 15) {
                    setPose(10, R.drawable.enemy15_kick3 );
                } else if (moveFrame == 16) {
                    setPose(11, R.drawable.enemy15_kick2 );
                } else if (moveFrame == 17) {
                    setPose(12, R.drawable.enemy15_kick1 );
                }

            } else {
                // Zeroing moveFrame while STAND is the action is why every queue helper follows a
                // move with a 1-frame STAND step.
                moveFrame = 0; // idle
                setPose(-1, R.drawable.enemy15_punch1 );
            }
        }
    }

    // may queue a dodge while the other fighter is in a move and nothing is queued
    public void maybeQueueDodge(final int PERCENT) {

        // The roll is rearmed (pending cleared) whenever steps are queued or the other fighter is
        // standing, moving left or dodging. It then fires once when that fighter starts another
        // action while this one stands with an empty queue.
        if (steps.size() > 0
                || opponent.action.equals(FighterAction.STAND)
                || opponent.action.equals(FighterAction.LEFT)
                || opponent.action.equals(FighterAction.DODGE)) {
            pending = false;

            // decide once per move of the other fighter
        } else if (!pending && action.equals(FighterAction.STAND)) {
            // pending is set before the roll, so a failed roll is not retried on later ticks of
            // the same move.
            pending = true;

            int rng = random.nextInt(100); // Returns between 0-99
            // With PERCENT 80, rng values 0–79 queue a dodge (80 of 100); with 50, values 0–49 do.
            if (rng < PERCENT) {

                queueDodge();
            }
        }
    }

    /**
     * Each helper appends the move with a frame budget that covers its last pose, then a 1-frame
     * STAND. For example, the taunt's last pose is at moveFrame 14 of 15.
     */
    public void queueTaunt() {

        steps.add(new Step(FighterAction.TAUNT, 15));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    public void queueSpecialPunch () {

        // 18 frames cover the special poses up to moveFrame 17.
        steps.add(new Step(FighterAction.SPECIAL_PUNCH, 18));
        steps.add(new Step(FighterAction.STAND, 1));

    }

    public void queueKick () {

        // 35 frames, while kick poses stop at moveFrame 17.
        steps.add(new Step(FighterAction.KICK, 35));
        steps.add(new Step(FighterAction.STAND, 1));

    }

    public void queuePunch () {

        // 21 frames cover the punch poses up to moveFrame 20.
        steps.add(new Step(FighterAction.PUNCH, 21));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    public void queueDodge () {

        // 10 frames cover the dodge poses up to moveFrame 9.
        steps.add(new Step(FighterAction.DODGE, 10));
        steps.add(new Step(FighterAction.STAND, 1));
    }

    public void queueIdle () {
        // A single 20-frame STAND, with no follow-up step.
        steps.add(new Step(FighterAction.STAND, 20));
    }

}
