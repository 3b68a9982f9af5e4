/*
 * A computer-controlled fighter that reuses Opponent's takeDamage, dodge roll and step-queue
 * helpers but overrides the AI and frame logic. It starts with less health, has a shorter attack
 * cycle and hits harder. updateAi advances moveFrame and cycleFrame, may queue a dodge, and at the
 * end of each 70-tick cycle picks an attack and queues it as steps. updateFrame pops a step once
 * the current step's frame budget runs out. It then turns the current action and moveFrame into a
 * drawable through setPose, and deals damage to opponent on one fixed frame of each attack.
 */
package com.lorsaro;

import android.graphics.Bitmap;

public class EasyOpponent extends Opponent {

    private final static String TAG = EasyOpponent.class.getSimpleName();


    public EasyOpponent(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height, toolBarPadding);

        // Health is set after the super call, so it replaces the 1900 set in Opponent's
        // constructor. maxHealth is copied from it, so the fighter starts at full health.
        health = 1400;
        maxHealth = health;
    }

    /**
     * Both counters are incremented before anything else is decided, so every check below sees the
     * value for this call. Once cycleFrame is reset to 1, the next call sees 2.
     */
    @Override
    public void updateAi(double fps) {

        ++moveFrame;
        ++cycleFrame;

        // the parameter is the % chance of dodging a move
        maybeQueueDodge(50);

        // below 9 the cycle counter skips every fifth frame
        if (fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1) {
            // Example below 9 fps: counting from 1 to past 70, each of the values 5, 10, … 70 is
            // passed in the same call as the value after it. The attack therefore comes after 56
            // calls instead of 70.
            ++cycleFrame;
        }

        // In the shown code cycleFrame reaches 1 here only from 0, for example after updateFrame
        // zeroes it when the other fighter is down. The reset below sets 1 after this check has
        // already run, so the 10-frame stand is not re-queued each cycle.
        if (cycleFrame == 1) {

            steps.add(new Step (FighterAction.STAND, 10));

        } else if (cycleFrame > 70) {

            cycleFrame = 1;

            // nextInt(10) gives 0 to 9. Values 0–4 queue a kick (50%), 6 or 7 a special punch
            // followed by a taunt (20%), 8 a taunt alone (10%), and 5 or 9 fall through to a punch
            // (20%).
            int rng = random.nextInt(10);
            if (rng < 5) {

                queueKick();

            } else if (rng == 6 || rng == 7) {

                queueSpecialPunch();
                queueTaunt();

            } else if (rng == 8) {

                queueTaunt();

            } else {
                queuePunch();
            }

        }
    }

    /**
     * Runs once per tick with the frame rate. It either plays the hurt pose, or advances the step
     * queue and sets the pose for the current action and moveFrame.
     */
    @Override
    public void updateFrame(double fps) {

        // While this fighter is hurt and alive, stepTimer does not advance, so queued steps wait
        // until the hit pose ends.
        if (hurt && health > 0) {

            // Cancels one moveFrame increment, such as the one updateAi makes, so a move in
            // progress stays on its frame while the hit pose shows.
            --moveFrame;
            ++hurtFrames;

            // hurtFrames counts 1, 2 and 3 with the hit drawable. On the fourth tick hurt clears
            // and the first punch drawable is set.
            if (hurtFrames >= 4 ) {

                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy15_punch1 );

            } else {
                setPose(100, R.drawable.enemy15_hit1 );
            }


        } else {

            // A step popped with frames N holds its action for N+1 ticks, because stepTimer
            // restarts at 0 and must exceed N. For example, a STAND step of 1 lasts two ticks.
            ++stepTimer;

            if (stepTimer > stepDuration) {
                stepTimer = 0;
                // With nothing queued the fighter falls back to STAND, which the last branch below
                // turns into the idle pose with moveFrame zeroed.
                if (steps.size() > 0) {
                    Step step = steps.pop();
                    action = step.action;
                    stepDuration = step.frames;
                } else {
                    action = FighterAction.STAND;
                }
            }

            // Both defeat checks come before any action branch, so once either fighter is down no
            // move pose is set and no damage is dealt.
            if (opponent.getHealth() <= 0) {

                // the other fighter is down: reset the counters
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;

            } else if (health <= 0) {

                // While health stays at or below zero this branch runs on every tick, keeping
                // moveFrame at 0 and reapplying the knockout drawable. stepDuration 20 spaces out
                // later pops.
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

                // The dodge plays dodge1 to dodge5 and back to dodge1 over moveFrames 1–9, inside
                // the 10-frame DODGE step from queueDodge.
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

                // Below 9 fps, frames 0, 2, 5, 13 and 16 are each passed in one extra step, so the
                // 17-pose special plays in fewer ticks.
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
                    // Damage is dealt only on the tick moveFrame is 11, here for 500.
                    if (moveFrame == 11) {
                        boolean successInflict = opponent.takeDamage(500);

                        // takeDamage reports whether the hit took effect. A landed hit clears this
                        // fighter's own attackStreak, the count of hits it has taken in a row.
                        if(successInflict) {
                            attackStreak = 0;
                        }
                    }
                } else if (moveFrame == 12) {
                    // Frames 12 and 13 both show special5 with the same number, holding that pose
                    // for two ticks before the unwind back to special1.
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

                // The taunt goes from taunt1 up to taunt7 and back, holding taunt5 for frames 9
                // and 10. It ends at moveFrame 14 inside the 15-frame TAUNT step.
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

                // Below 9 fps, frames 0, 5, 9 and 18 are passed. No case handles moveFrame 4, so
                // setPose is not called on that tick.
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
                        // Contact happens on the second tick of punch5 (moveFrame 14), for 55.
                        boolean successInflict = opponent.takeDamage(55);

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

                // Kick poses end at moveFrame 17 while queueKick gives the step 35 frames, so no
                // pose is set for the remaining ticks of that step.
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
                        // Contact happens on the first tick of kick6 (moveFrame 10), for 60.
                        boolean successInflict = opponent.takeDamage(60);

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
                // STAND and any action without its own branch land here. Zeroing moveFrame lets
                // the next move start at frame 1 after updateAi's increment.
                moveFrame = 0; // idle
                setPose(-1, R.drawable.enemy15_punch1 );
            }
        }
    }

}
