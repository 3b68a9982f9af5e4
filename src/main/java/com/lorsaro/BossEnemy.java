/*
 * Drives a high-health boss fighter through a queue of timed steps. updateAi counts frames, may
 * queue a dodge-and-kick reply when the opponent acts, and every 130-frame cycle (fewer calls
 * below 9 fps) queues one of four randomly chosen move sequences. updateFrame pops the next step
 * when its timer runs out, maps moveFrame to a pose for the current action, and deals damage to
 * the opponent on one fixed frame of each attack. Both methods share moveFrame, cycleFrame, steps,
 * action and stepDuration, so the increment updateAi makes to moveFrame is what advances each
 * animation chosen in updateFrame. Losing, winning and being hurt all override the normal pose
 * mapping.
 */
package com.lorsaro;

import android.graphics.Bitmap;

public class BossEnemy extends EasyOpponent {

    private static final String TAG = BossEnemy.class.getSimpleName();

    public BossEnemy(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height, toolBarPadding);
        // Set after super, so these values replace whatever the parent constructor assigned; 1500
        // is three times MinorEnemy's 500.
        this.health = 1500;
        this.maxHealth = 1500;
    }

    @Override
    public void updateAi(double fps) {
        // moveFrame advances the current animation in updateFrame, while cycleFrame times the
        // boss's move-selection cycle.
        moveFrame++;
        cycleFrame++;

        // Runs on every call, before the cycle logic, with a 90 in 100 chance of answering an
        // opponent move with a dodge and a kick.
        maybeQueueDodge(90);

        // Below 9 fps every multiple of 5 is skipped, so going from 1 past 130 takes 104 calls
        // instead of 130.
        if (fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1) {
            cycleFrame++;
        }
        // Reached only when cycleFrame counts up from 0, as after updateFrame zeroes it when the
        // opponent is down. A wrap below sets it to 1 inside its own branch, so the next call sees
        // 2 and no extra 10-frame STAND is queued.
        if (cycleFrame == 1) {
            steps.add(new Step(FighterAction.STAND, 10));
        } else if (cycleFrame > 130) {
            cycleFrame = 1;
            /* Here is where we modify the frequency of each move */
            int random = this.random.nextInt(10);
            // nextInt(10) gives 0 to 9. Values 0 to 4 (half the rolls) take this four-move
            // sequence, 6 and 7 take special punch and taunt, and 8 adds an idle. Values 5 and 9
            // fall through to the five-move else branch.
            if (random < 5) {
                queuePunch();
                queueTaunt();
                queueDodge();
                queueKick();
            } else if (random == 6 || random == 7) {
                queueSpecialPunch();
                queueTaunt();
            } else if (random == 8) {
                queueSpecialPunch();
                queueTaunt();
                queueIdle();
            } else {
                queuePunch();
                queueTaunt();
                queueIdle();
                queueDodge();
                queueKick();
            }
        }
    }

    @Override
    public void updateFrame(double fps) {
        // While hurt, moveFrame is decremented, which cancels updateAi's increment when both run
        // once per frame, so the move in progress can continue from the same frame afterwards. The
        // hit pose (index 100) shows for hurtFrames 1 to 3, and the fourth call restores a
        // standing pose.
        if (hurt && health > 0) {
            moveFrame--;
            hurtFrames++;
            if (hurtFrames >= 4) {
                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy15_punch1);
            } else {
                setPose(100, R.drawable.enemy15_hit1);
            }
        } else {
            // A step with stepDuration N stays current for N + 1 calls, because the timer is
            // zeroed on the call that pops the step and the step is replaced only once the timer
            // passes N. With an empty queue the boss stands.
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
            /* If Enemy is KO 'd, Reset and Stand */
            if (opponent.getHealth() <= 0) {
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;
            } else if (health <= 0) {
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                setPose(-2, R.drawable.enemy15_knockout1);
                action = FighterAction.STAND;
                stepDuration = 20;
            } else if (action.equals(FighterAction.DODGE)) {
                // Below 9 fps the listed frames are skipped, which shortens the animation; a
                // skipped frame's pose is never shown.
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 2 || moveFrame == 5) {
                        moveFrame++;
                    }
                }
                // Frames 1 to 9 play dodge images 1 to 5 and back down to 1, and the pose index
                // equals moveFrame. Beyond 9 no branch sets a pose.
                if (moveFrame == 1) {
                    setPose(1, R.drawable.enemy15_dodge1);
                } else if (moveFrame == 2) {
                    setPose(2, R.drawable.enemy15_dodge2);
                } else if (moveFrame == 3) {
                    setPose(3, R.drawable.enemy15_dodge3);
                }  else if (moveFrame == 4) {
                    setPose(4, R.drawable.enemy15_dodge4);
                } else if (moveFrame == 5) {
                    setPose(5, R.drawable.enemy15_dodge5);
                } else if (moveFrame == 6) {
                    setPose(6, R.drawable.enemy15_dodge4);
                } else if (moveFrame == 7) {
                    setPose(7, R.drawable.enemy15_dodge3);
                } else if (moveFrame == 8) {
                    setPose(8, R.drawable.enemy15_dodge2);
                } else if (moveFrame == 9) {
                    setPose(9, R.drawable.enemy15_dodge1);
                }
            } else if (action.equals(FighterAction.SPECIAL_PUNCH)) {
                // Below 9 fps, frames 0, 2, 5, 13 and 16 are skipped. Frame 11 is never skipped,
                // so the 10000-damage hit still lands at low frame rates.
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 2 || moveFrame == 5
                            || moveFrame == 13 || moveFrame == 16) {
                        moveFrame++;
                    }
                }
                // Frames 1 to 11 play special images 1 to 11, and from 12 the images run back
                // through 5, 4, 3, 2 and 1. Frames 12 and 13 share index 12, so from 14 on the
                // pose index is moveFrame minus one.
                if (moveFrame == 1) {
                    setPose(1, R.drawable.enemy15_special1);
                } else if (moveFrame == 2) {
                    setPose(2, R.drawable.enemy15_special2);
                } else if (moveFrame == 3) {
                    setPose(3, R.drawable.enemy15_special3);
                }  else if (moveFrame == 4) {
                    setPose(4, R.drawable.enemy15_special4);
                } else if (moveFrame == 5) {
                    setPose(5, R.drawable.enemy15_special5);
                } else if (moveFrame == 6) {
                    setPose(6, R.drawable.enemy15_special6);
                } else if (moveFrame == 7) {
                    setPose(7, R.drawable.enemy15_special7);
                } else if (moveFrame == 8) {
                    setPose(8, R.drawable.enemy15_special8);
                } else if (moveFrame == 9) {
                    setPose(9, R.drawable.enemy15_special9);
                } else if (moveFrame == 10) {
                    setPose(10, R.drawable.enemy15_special10);
                } else if (moveFrame == 11) {
                    setPose(11, R.drawable.enemy15_special11);

                    if (moveFrame == 11) {
                        if (opponent.takeDamage(10000)) {
                            attackStreak = 0; // 0 if hit
                        }
                    }
                } else if (moveFrame == 12 || moveFrame == 13) {
                    setPose(12, R.drawable.enemy15_special5);
                } else if (moveFrame == 14) {
                    setPose(13, R.drawable.enemy15_special4);
                } else if (moveFrame == 15) {
                    setPose(14, R.drawable.enemy15_special3);
                } else if (moveFrame == 16) {
                    setPose(15, R.drawable.enemy15_special2);
                } else if (moveFrame == 17) {
                    setPose(16, R.drawable.enemy15_special1);
                }
            } else if (action.equals(FighterAction.TAUNT)) {
                // Below 9 fps, frames 0, 2, 5 and 13 are skipped, so taunt images 2 and 5 on the
                // way up and image 2 on the way down are not shown.
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 2 || moveFrame == 5
                            || moveFrame == 13) {
                        moveFrame++;
                    }
                }
                // The taunt climbs through images 1 to 7 and returns to 1. Frames 9 and 10 both
                // hold image 5, so from frame 11 the pose index is moveFrame minus one.
                if (moveFrame == 1) {
                    setPose(1, R.drawable.enemy15_taunt1);
                } else if (moveFrame == 2) {
                    setPose(2, R.drawable.enemy15_taunt2);
                } else if (moveFrame == 3) {
                    setPose(3, R.drawable.enemy15_taunt3);
                }  else if (moveFrame == 4) {
                    setPose(4, R.drawable.enemy15_taunt4);
                } else if (moveFrame == 5) {
                    setPose(5, R.drawable.enemy15_taunt5);
                } else if (moveFrame == 6) {
                    setPose(6, R.drawable.enemy15_taunt6);
                } else if (moveFrame == 7) {
                    setPose(7, R.drawable.enemy15_taunt7);
                } else if (moveFrame == 8) {
                    setPose(8, R.drawable.enemy15_taunt6);
                } else if (moveFrame == 9 || moveFrame == 10) {
                    setPose(9, R.drawable.enemy15_taunt5);
                } else if (moveFrame == 11) {
                    setPose(10, R.drawable.enemy15_taunt4);
                } else if (moveFrame == 12) {
                    setPose(11, R.drawable.enemy15_taunt3);
                } else if (moveFrame == 13) {
                    setPose(12, R.drawable.enemy15_taunt2);
                } else if (moveFrame == 14) {
                    setPose(13, R.drawable.enemy15_taunt1);
                }
            } else if (action.equals(FighterAction.PUNCH)) {
                // Below 9 fps, frames 0, 5, 9 and 18 are skipped. Each skipped pose repeats the
                // image of a neighbouring frame (punch3 at 5 and 9, punch2 at 18), so only the
                // length of those holds changes.
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 5 || moveFrame == 9
                            || moveFrame == 18) {
                        moveFrame++;
                    }
                }
                if (moveFrame == 1) {
                    setPose(1, R.drawable.enemy15_punch1);
                } else if (moveFrame == 2 || moveFrame == 3) {
                    setPose(2, R.drawable.enemy15_punch2);
                } else if (moveFrame == 5 || moveFrame == 6 || moveFrame == 7
                        || moveFrame == 8 || moveFrame == 9 || moveFrame == 10) {
                    setPose(3, R.drawable.enemy15_punch3);
                } else if (moveFrame == 11) {
                    setPose(4, R.drawable.enemy15_punch4);
                } else if (moveFrame == 12) {
                    setPose(5, R.drawable.enemy15_punch6);
                } else if (moveFrame == 13 || moveFrame == 14) {
                    setPose(6, R.drawable.enemy15_punch5);

                    // Only frame 14, the second of the two punch5 frames, deals the 500 damage.
                    if (moveFrame == 14) {
                        if (opponent.takeDamage(500)) {
                            attackStreak = 0; // 0 if hit
                        }
                    }
                } else if (moveFrame == 15){
                    setPose(7, R.drawable.enemy15_punch4);
                } else if (moveFrame == 16) {
                    setPose(8, R.drawable.enemy15_punch3);
                } else if (moveFrame == 17) {
                    setPose(9, R.drawable.enemy15_punch2);
                } else if (moveFrame == 18) {
                    setPose(10, R.drawable.enemy15_punch2);
                } else if (moveFrame == 19) {
                    setPose(11, R.drawable.enemy15_punch1);
                } else if (moveFrame == 20) {
                    setPose(12, R.drawable.enemy15_punch1);
                }
            } else if (action.equals(FighterAction.KICK)) {
                // Below 9 fps, frames 0, 2, 5 and 13 are skipped. Frames 2 and 5 repeat kick2 and
                // kick3 from neighbouring frames, while skipping 13 drops the kick5 pose on the
                // way back.
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 2 || moveFrame == 5
                            || moveFrame == 13) {
                        moveFrame++;
                    }
                }
                if (moveFrame == 1) {
                    setPose(1, R.drawable.enemy15_kick1);
                } else if (moveFrame == 2 || moveFrame == 3) {
                    setPose(2, R.drawable.enemy15_kick2);
                } else if (moveFrame == 4 || moveFrame == 5 || moveFrame == 6
                        || moveFrame == 7) {
                    setPose(3, R.drawable.enemy15_kick3);
                }  else if (moveFrame == 8) {
                    setPose(4, R.drawable.enemy15_kick4);
                } else if (moveFrame == 9) {
                    setPose(5, R.drawable.enemy15_kick5);
                } else if (moveFrame == 10 || moveFrame == 11) {
                    setPose(6, R.drawable.enemy15_kick6);

                    // Only frame 10, the first of the two kick6 frames, deals the 330 damage.
                    if (moveFrame == 10) {
                        if (opponent.takeDamage(330)) {
                            attackStreak = 0; // 0 if hit
                        }
                    }
                } else if (moveFrame == 12) {
                    setPose(7, R.drawable.enemy15_kick6);
                } else if (moveFrame == 13) {
                    setPose(8, R.drawable.enemy15_kick5);
                } else if (moveFrame == 14) {
                    setPose(9, R.drawable.enemy15_kick4);
                } else if (moveFrame == 15) {
                    setPose(10, R.drawable.enemy15_kick3);
                } else if (moveFrame == 16) {
                    setPose(11, R.drawable.enemy15_kick2);
                } else if (moveFrame == 17) {
                    setPose(12, R.drawable.enemy15_kick1);
                }
            } else {
                // Any other action, STAND included, resets moveFrame to 0 and shows pose index -1
                // with the first punch image, so the next queued move starts its animation from
                // the beginning.
                moveFrame = 0;
                setPose(-1, R.drawable.enemy15_punch1);
            }
        }
    }

    @Override
    public void maybeQueueDodge(int chance) {
        // The guard passes only when no steps are queued and the opponent is doing something other
        // than STAND, LEFT or DODGE. Otherwise pending is cleared, so a later opponent move can
        // trigger a new roll.
        if (!(steps.size() == 0 && !opponent.action.equals(FighterAction.STAND) &&
                !opponent.action.equals(FighterAction.LEFT) && !opponent.action.equals(FighterAction.DODGE))) {
            pending = false;
        } else if (!pending && action.equals(FighterAction.STAND)) {
            pending = true;
            int random = this.random.nextInt(100);
            if (random < chance) {
                // Perform a Dodge!!
                queueDodge();
                queueKick();
            }
        }
    }
}
