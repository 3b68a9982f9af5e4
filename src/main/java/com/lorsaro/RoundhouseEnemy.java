/*
 * Drives an enemy fighter built on Enemy13 with 600 health. updateAi advances moveFrame and
 * cycleFrame on each tick, and once cycleFrame passes 65 with at most one Step left it queues a
 * random mix of punches and kicks or just plays a sound. updateFrame takes queued Steps when
 * stepTimer runs past stepDuration and maps the current action and moveFrame to a sprite pose. It
 * deals damage to the opponent on fixed frames. comboHits counts hits this enemy takes and is
 * cleared whenever one of its own attacks lands.
 */
package com.lorsaro;

import android.graphics.Bitmap;

public class RoundhouseEnemy extends Enemy13
{
    private static final String TAG = RoundhouseEnemy.class.getSimpleName();

    /**
     * Walking left subtracts 5 and walking right adds 5 on every updateFrame call, whatever the
     * current moveFrame.
     */
    protected int walkOffset2 = 0;
    /**
     * Counts successful takeDamage calls on this enemy. It returns to 0 when a hit made with the
     * true flag succeeds, or when this enemy lands a hit on the opponent.
     */
    private int comboHits = 0;

    public RoundhouseEnemy(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding)
    {
        super(name, image, posX, posY, width, height, toolBarPadding);
        // These run after super(...), so they replace whatever health values the parent
        // constructor set.
        health = 600; maxHealth = 600;
    }

    /**
     * cycleFrame equals 1 at the check below only if it entered as 0, which updateFrame sets while
     * the opponent is down. That case queues a 10-frame STAND. The reset to 1 inside the planning
     * branch is followed by an increment on the next call, so STAND is not queued again after
     * every plan.
     */
    @Override
    public void updateAi(double fps)
    {
        moveFrame++;
        cycleFrame += 1;

        tryDodge(fps, 20);

        // Below 9 fps, a cycleFrame that lands on a multiple of 5 gets one extra increment. From 2
        // the values run 3, 4, 6, 7, 8, 9, 11, so the 65 threshold is reached in about four fifths
        // of the ticks.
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
            // A plan is only drawn when at most one Step remains, so a new combination is not
            // added while an earlier one is still queued.
            if ((steps.size() <= 1) && (cycleFrame > 65)) {
                cycleFrame = 1;
                // nextInt(17) gives 0 to 16. Values 0 to 4 (5 of 17) only play a sound. 5 and 6
                // kick; 7 and 8 punch; 9 and 10 punch then kick; 11 and 12 give two kicks then two
                // punches; 13 and 14 give two punches. 15 and 16 fall through to a single kick.
                int c = random.nextInt(17);
                if (c < 5) {
                    playSound();
                } else if ((c == 5) || (c == 6)) {
                    queueKick();
                } else if ((c == 7) || (c == 8)) {
                    queuePunch();
                } else if ((c == 9) || (c == 10)) {
                    queuePunch();
                    queueKick();
                } else if ((c == 11) || (c == 12)) {
                    queueKick();
                    queueKick();
                    queuePunch();
                    queuePunch();
                } else if ((c == 13) || (c == 14)) {
                    queuePunch();
                    queuePunch();
                } else {
                    queueKick();
                }
            }
        }
    }

    /**
     * Passes true to takeDamageDetailed once comboHits has reached 4, and false otherwise. The
     * count changes only on success. For example, four successful hits take it from 0 to 4. The
     * fifth call passes true and, if it succeeds, sets the count back to 0. A failed call changes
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

    /**
     * moveFrame advances in updateAi, not here, except for the low-fps skips. It is zeroed only by
     * the opponent-down, knockout, flutter and default branches. An action popped straight after
     * another therefore keeps counting from the current moveFrame.
     */
    @Override
    public void updateFrame(double fps)
    {
        // frame detection / calculation logic

        if ((action.equals(FighterAction.STAND)) && (steps.size() == 0) && (hurt == true) && (health > 0)) {
            // stepTimer keeps counting while hurt, so once the hurt display ends it may already
            // exceed stepDuration, and the next Step is taken at once.
            stepTimer++;
            hurtFrames++;
            // Hurt calls 1 to 4 show roundhouse5 under pose index 100. The fifth call clears hurt
            // and hurtFrames and shows jumpkick1.
            if (hurtFrames >= 5) {
                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy13_jumpkick1);
            } else {
                setPose(100, R.drawable.enemy13_roundhouse5);
            }
        } else {
            // Any pass through this branch clears hurt. A hurt set while the enemy is acting or
            // has Steps queued is therefore dropped, not shown later.
            hurt = false;
            stepTimer++;
            // After a pop stepTimer restarts at 0 and must exceed the duration, so a Step of n
            // frames keeps its action for n + 1 calls. With nothing queued, the action falls back
            // to STAND.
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

            // While the opponent is down, both counters are zeroed on every call. The cycleFrame
            // of 0 makes the next updateAi queue a STAND step.
            if (opponent.getHealth() <= 0) {  // if opponent is knocked out....
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;
            } else if (health <= 0) { // KNOCKED OUT!!!
                // The knockout pose is set while action is KNOCKEDOUT, and then action returns to
                // STAND with stepDuration 20. Health stays at or below zero, so this branch runs
                // again on each later call and sets the pose again.
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                // knocked out pose
                setPose(-2, R.drawable.enemy13_knockout1);

                action = FighterAction.STAND;
                stepDuration = 20;
            } else if (action.equals(FighterAction.JUMP_KICK)) { // jumpkick
                // Below 9 fps, each listed moveFrame value jumps one ahead before the pose is
                // chosen. The hit frame 22 is not in the list, so the hit still fires. Example: 16
                // becomes 17, and jumpkick8 shows in place of jumpkick7.
                if (fps < 9) {
                    if ((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 7) || (moveFrame == 10) ||
                            (moveFrame == 16) || (moveFrame == 18) || (moveFrame == 20) || (moveFrame == 25) ||
                            (moveFrame == 28)) {
                        moveFrame += 1;
                    }
                }
                // Poses climb to jumpkick12 by moveFrame 21 and then play back down to jumpkick1
                // at 33. Beyond 33 no branch matches, so setPose is not called.
                if ((moveFrame == 0) || (moveFrame == 1)) {
                    setPose(1,R.drawable.enemy13_jumpkick1);
                } else if ((moveFrame == 2) || (moveFrame == 3)) {
                    setPose(2,R.drawable.enemy13_jumpkick2);
                } else if ((moveFrame == 4) || (moveFrame == 5)) {
                    setPose(3,R.drawable.enemy13_jumpkick3);
                } else if ((moveFrame == 6) || (moveFrame == 7) || (moveFrame == 8) || (moveFrame == 9) ||
                        (moveFrame == 10) || (moveFrame == 11) || (moveFrame == 12) || (moveFrame == 13)) {
                    setPose(4,R.drawable.enemy13_jumpkick4);
                } else if (moveFrame == 14) {
                    setPose(5,R.drawable.enemy13_jumpkick5);
                } else if (moveFrame == 15) {
                    setPose(6,R.drawable.enemy13_jumpkick6);
                } else if (moveFrame == 16) {
                    setPose(7,R.drawable.enemy13_jumpkick7);
                } else if (moveFrame == 17) {
                    setPose(8,R.drawable.enemy13_jumpkick8);
                } else if (moveFrame == 18) {
                    setPose(9,R.drawable.enemy13_jumpkick9);
                } else if (moveFrame == 19) {
                    setPose(10,R.drawable.enemy13_jumpkick10);
                } else if (moveFrame == 20) {
                    setPose(11,R.drawable.enemy13_jumpkick11);
                } else if ((moveFrame == 21) || (moveFrame == 22)) {
                    setPose(12,R.drawable.enemy13_jumpkick12);
                    // Damage is dealt only at moveFrame 22, though 21 shows the same pose. A
                    // landed hit clears this enemy's comboHits.
                    if (moveFrame == 22) {
                        if (opponent.takeDamage(40)) {
                            comboHits = 0;
                        }
                    }
                } else if (moveFrame == 23) {
                    setPose(13,R.drawable.enemy13_jumpkick11);
                } else if (moveFrame == 24) {
                    setPose(14,R.drawable.enemy13_jumpkick10);
                } else if (moveFrame == 25) {
                    setPose(15,R.drawable.enemy13_jumpkick9);
                } else if (moveFrame == 26) {
                    setPose(16,R.drawable.enemy13_jumpkick8);
                } else if (moveFrame == 27) {
                    setPose(17,R.drawable.enemy13_jumpkick7);
                } else if (moveFrame == 28) {
                    setPose(18,R.drawable.enemy13_jumpkick6);
                } else if (moveFrame == 29) {
                    setPose(19,R.drawable.enemy13_jumpkick5);
                } else if (moveFrame == 30) {
                    setPose(20,R.drawable.enemy13_jumpkick4);
                } else if (moveFrame == 31) {
                    setPose(21,R.drawable.enemy13_jumpkick3);
                } else if (moveFrame == 32) {
                    setPose(22,R.drawable.enemy13_jumpkick2);
                } else if (moveFrame == 33) {
                    setPose(23,R.drawable.enemy13_jumpkick1);
                }
            } else if (action.equals(FighterAction.ROUND_HOUSE)) { // roundhouse
                // This uses the same low-fps skip as the jump kick. The damage frame 19 is not
                // listed.
                if (fps < 9) {
                    if ((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 8) || (moveFrame == 11) ||
                            (moveFrame == 22) || (moveFrame == 25)) {
                        moveFrame += 1;
                    }
                }
                // Frames 0 to 14 build up through roundhouse1 to roundhouse4, 15 to 19 reach
                // roundhouse9, and 20 to 27 play back to roundhouse1.
                if ((moveFrame == 0) || (moveFrame == 1) || (moveFrame == 2)) {
                    setPose(1,R.drawable.enemy13_roundhouse1);
                } else if ((moveFrame == 3) || (moveFrame == 4)) {
                    setPose(2,R.drawable.enemy13_roundhouse2);
                } else if ((moveFrame == 5) || (moveFrame == 6)) {
                    setPose(3,R.drawable.enemy13_roundhouse3);
                } else if ((moveFrame == 7) || (moveFrame == 8) || (moveFrame == 9) || (moveFrame == 10) ||
                        (moveFrame == 11) || (moveFrame == 12) || (moveFrame == 13) || (moveFrame == 14)) {
                    setPose(4,R.drawable.enemy13_roundhouse4);
                } else if (moveFrame == 15) {
                    setPose(5,R.drawable.enemy13_roundhouse5);
                } else if (moveFrame == 16) {
                    setPose(6,R.drawable.enemy13_roundhouse6);
                } else if (moveFrame == 17) {
                    setPose(7,R.drawable.enemy13_roundhouse7);
                } else if (moveFrame == 18) {
                    setPose(8,R.drawable.enemy13_roundhouse8);
                } else if (moveFrame == 19) {
                    setPose(9,R.drawable.enemy13_roundhouse9);
                    // Damage of 45 falls on the single peak pose.
                    if (opponent.takeDamage(45)) {
                        comboHits = 0;
                    }
                } else if (moveFrame == 20) {
                    setPose(10,R.drawable.enemy13_roundhouse8);
                } else if (moveFrame == 21) {
                    setPose(11,R.drawable.enemy13_roundhouse7);
                } else if (moveFrame == 22) {
                    setPose(12,R.drawable.enemy13_roundhouse6);
                } else if (moveFrame == 23) {
                    setPose(13,R.drawable.enemy13_roundhouse5);
                } else if (moveFrame == 24) {
                    setPose(14,R.drawable.enemy13_roundhouse4);
                } else if (moveFrame == 25) {
                    setPose(15,R.drawable.enemy13_roundhouse3);
                } else if (moveFrame == 26) {
                    setPose(16,R.drawable.enemy13_roundhouse2);
                } else if (moveFrame == 27) {
                    setPose(17,R.drawable.enemy13_roundhouse1);
                }
            } else if (action.equals(FighterAction.WALK_LEFT)) { // walking left
                // The 16 poses start at walkleft5 and wrap round to walkleft4 at moveFrame 15.
                walkOffset2 -= 5;
                if (moveFrame == 0) {
                    setPose(1,R.drawable.enemy13_walkleft5);
                } else if (moveFrame == 1) {
                    setPose(2,R.drawable.enemy13_walkleft6);
                } else if (moveFrame == 2) {
                    setPose(3,R.drawable.enemy13_walkleft7);
                } else if (moveFrame == 3) {
                    setPose(4,R.drawable.enemy13_walkleft8);
                } else if (moveFrame == 4) {
                    setPose(5,R.drawable.enemy13_walkleft9);
                } else if (moveFrame == 5) {
                    setPose(6,R.drawable.enemy13_walkleft10);
                } else if (moveFrame == 6) {
                    setPose(7,R.drawable.enemy13_walkleft11);
                } else if (moveFrame == 7) {
                    setPose(8,R.drawable.enemy13_walkleft12);
                } else if (moveFrame == 8) {
                    setPose(9,R.drawable.enemy13_walkleft13);
                } else if (moveFrame == 9) {
                    setPose(10,R.drawable.enemy13_walkleft14);
                } else if (moveFrame == 10) {
                    setPose(11,R.drawable.enemy13_walkleft15);
                } else if (moveFrame == 11) {
                    setPose(12,R.drawable.enemy13_walkleft16);
                } else if (moveFrame == 12) {
                    setPose(13,R.drawable.enemy13_walkleft1);
                } else if (moveFrame == 13) {
                    setPose(14,R.drawable.enemy13_walkleft2);
                } else if (moveFrame == 14) {
                    setPose(15,R.drawable.enemy13_walkleft3);
                } else if (moveFrame == 15) {
                    setPose(16,R.drawable.enemy13_walkleft4);
                    setActive(true);
                }
            } else if (action.equals(FighterAction.WALK_RIGHT)) { // walking
                // Walking right calls setActive(false) on every call. Walking left calls
                // setActive(true) only at moveFrame 15.
                setActive(false);
                walkOffset2 += 5;
                if (moveFrame == 0) {
                    setPose(1,R.drawable.enemy13_walkright5);
                } else if (moveFrame == 1) {
                    setPose(2,R.drawable.enemy13_walkright6);
                } else if (moveFrame == 2) {
                    setPose(3,R.drawable.enemy13_walkright7);
                } else if (moveFrame == 3) {
                    setPose(4,R.drawable.enemy13_walkright8);
                } else if (moveFrame == 4) {
                    setPose(5,R.drawable.enemy13_walkright9);
                } else if (moveFrame == 5) {
                    setPose(6,R.drawable.enemy13_walkright10);
                } else if (moveFrame == 6) {
                    setPose(7,R.drawable.enemy13_walkright11);
                } else if (moveFrame == 7) {
                    setPose(8,R.drawable.enemy13_walkright12);
                } else if (moveFrame == 8) {
                    setPose(9,R.drawable.enemy13_walkright13);
                } else if (moveFrame == 9) {
                    setPose(10,R.drawable.enemy13_walkright14);
                } else if (moveFrame == 10) {
                    setPose(11,R.drawable.enemy13_walkright15);
                } else if (moveFrame == 11) {
                    setPose(12,R.drawable.enemy13_walkright16);
                } else if (moveFrame == 12) {
                    setPose(13,R.drawable.enemy13_walkright1);
                } else if (moveFrame == 13) {
                    setPose(14,R.drawable.enemy13_walkright2);
                } else if (moveFrame == 14) {
                    setPose(15,R.drawable.enemy13_walkright3);
                } else if (moveFrame == 15) {
                    setPose(16,R.drawable.enemy13_walkright4);
                }
            } else if (action.equals(FighterAction.FLUTTER)) { // flutter
                setPose(0,R.drawable.enemy_flutter);
                // moveFrame is held at 0 on each call, so the action that follows starts its
                // animation from a zeroed counter.
                moveFrame = 0;
            } else if (action.equals(FighterAction.PUNCH)) { // punch
                // The punch rises to punch7 at moveFrame 6, which deals 24 damage, and then steps
                // back to punch1 by 12. The skipped values 0, 4 and 10 leave 6 reachable.
                if (fps < 9) {
                    if ((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 10)) {
                        moveFrame += 1;
                    }
                }
                if (moveFrame == 0) {
                    setPose(1,R.drawable.enemy13_punch1);
                } else if (moveFrame == 1) {
                    setPose(2,R.drawable.enemy13_punch2);
                } else if (moveFrame == 2) {
                    setPose(3,R.drawable.enemy13_punch3);
                } else if (moveFrame == 3) {
                    setPose(4,R.drawable.enemy13_punch4);
                } else if (moveFrame == 4) {
                    setPose(5,R.drawable.enemy13_punch5);
                } else if (moveFrame == 5) {
                    setPose(6,R.drawable.enemy13_punch6);
                } else if (moveFrame == 6) {
                    setPose(7,R.drawable.enemy13_punch7);
                    if (opponent.takeDamage(24)) {
                        comboHits = 0;
                    }
                } else if (moveFrame == 7) {
                    setPose(8,R.drawable.enemy13_punch7);
                } else if (moveFrame == 8) {
                    setPose(9,R.drawable.enemy13_punch5);
                } else if (moveFrame == 9) {
                    setPose(10,R.drawable.enemy13_punch4);
                } else if (moveFrame == 10) {
                    setPose(11,R.drawable.enemy13_punch3);
                } else if (moveFrame == 11) {
                    setPose(12,R.drawable.enemy13_punch2);
                } else if (moveFrame == 12) {
                    setPose(13,R.drawable.enemy13_punch1);
                }
            } else if (action.equals(FighterAction.KICK)) { // kick
                // The kick deals 20 damage at moveFrame 7, then returns from kick7 to kick2 by 13.
                // Skipping 0, 4, 10 and 12 never passes the hit frame.
                if (fps < 9) {
                    if ((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 10) || (moveFrame == 12)) {
                        moveFrame += 1;
                    }
                }
                if (moveFrame == 0) {
                    setPose(1,R.drawable.enemy13_kick1);
                } else if (moveFrame == 1) {
                    setPose(2,R.drawable.enemy13_kick2);
                } else if (moveFrame == 2) {
                    setPose(3,R.drawable.enemy13_kick3);
                } else if (moveFrame == 3) {
                    setPose(4,R.drawable.enemy13_kick4);
                } else if (moveFrame == 4) {
                    setPose(5,R.drawable.enemy13_kick5);
                } else if (moveFrame == 5) {
                    setPose(6,R.drawable.enemy13_kick6);
                } else if (moveFrame == 6) {
                    setPose(7,R.drawable.enemy13_kick7);
                } else if (moveFrame == 7) {
                    setPose(8,R.drawable.enemy13_kick8);
                    if (opponent.takeDamage(20)) {
                        comboHits = 0;
                    }
                } else if (moveFrame == 8) {
                    setPose(9,R.drawable.enemy13_kick7);
                } else if (moveFrame == 9) {
                    setPose(10,R.drawable.enemy13_kick6);
                } else if (moveFrame == 10) {
                    setPose(11,R.drawable.enemy13_kick5);
                } else if (moveFrame == 11) {
                    setPose(12,R.drawable.enemy13_kick4);
                } else if (moveFrame == 12) {
                    setPose(13,R.drawable.enemy13_kick3);
                } else if (moveFrame == 13) {
                    setPose(13,R.drawable.enemy13_kick2);
                }
            } else if (action.equals(FighterAction.DODGE)) {
                // Dodge shows one fixed pose and leaves moveFrame running.
                setPose(13,R.drawable.enemy13_dodge1);
            } else {
                // Any other action, STAND included, zeroes moveFrame on each call. An attack that
                // follows a stand therefore begins from frame 0.
                moveFrame = 0;
                setPose(-1,R.drawable.enemy13_jumpkick1);
            }
        }
    }
}
