/*
 * Runs a low-health enemy through a step queue. updateAi picks one of three move sequences every
 * 80-frame cycle, and updateFrame pops timed steps and maps moveFrame to poses and damage frames.
 * The queue helpers append each move together with its duration. hitCombo links the two sides: it
 * counts hits this enemy takes and is reset whenever the enemy lands an attack. draw adds combo
 * text beside the border and health fill.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class MinorEnemy extends EnemyFighter {

    private static final String TAG = MinorEnemy.class.getSimpleName();
    /**
     * Counts consecutive hits that takeDamageDetailed accepted. It is reset to 0 by the fifth such
     * hit, or whenever an attack by this enemy makes opponent.takeDamage return true.
     */
    private int hitCombo = 0;

    public MinorEnemy(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height, toolBarPadding);
        // Set after super, so these values replace whatever the parent constructor assigned.
        this.health = 500;
        this.maxHealth = 500;
    }

    @Override
    public void updateAi(double fps) {
        moveFrame++;
        cycleFrame++;

        // The same multiple-of-5 skip applies: below 9 fps a cycle takes 64 calls instead of 80.
        if (fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1) {
            cycleFrame++;
        }

        if (cycleFrame == 1) {
            steps.add(new Step(FighterAction.STAND, 10));

        } else if (cycleFrame > 80) {
            cycleFrame = 1;
            /* Here is where we modify the frequency of each move */
            int random = this.random.nextInt(10);
            // nextInt(10) gives 0 to 9. Values 0 to 3 queue a punch and a 40-frame rest, 4 to 7 a
            // kick, and 8 or 9 a punch, kick, punch and rest chain, for 40, 40 and 20 percent.
            if (random < 4) {
                queuePunch();
                queueRest();
            } else if (random < 8) {
                queueKickCombo();
            } else {
                queuePunch();
                queueKickCombo();
                queuePunch();
                queueRest();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The combo text sits at 60 percent of dstRect's width from its left and 22 percent of its
        // height from its top; for example, a rect spanning 100 to 300 puts x at 220. The sprite
        // itself is hidden once the opponent's health reaches 0.
        if (canvas != null && frame != null) {
            int scaleY = height - (int)Math.round((double)frame.getHeight()) - height / 12;
            if (opponent.getHealth() > 0) {
                drawFrame(canvas);
            }
            drawBorder(canvas);
            drawHealthFill(canvas);
            drawComboText(canvas, dstRect.left + (int)Math.round((double)(dstRect.right - dstRect.left) * 0.6),
                    dstRect.top + (int)Math.round((double)(dstRect.bottom - dstRect.top) * 0.22));
        }
    }

    @Override
    public boolean takeDamage(int damage) {
        boolean ret = false;
        // After four accepted hits in a row, the fifth is passed to takeDamageDetailed with true
        // and, if accepted, restarts the count. A rejected hit leaves hitCombo unchanged on either
        // branch.
        if (hitCombo >= 4 ) {
            ret = takeDamageDetailed(damage, true);
            if (ret) {
                hitCombo = 0;
            }
        } else {
            ret = takeDamageDetailed(damage, false);
            if (ret) {
                hitCombo++;
            }
        }
        return ret;
    }

    @Override
    public void updateFrame(double fps) {
        // The hurt pose plays only while standing with nothing queued. During a move the else
        // branch clears hurt instead, so a hit taken mid-attack does not interrupt it. hurtFrames
        // 1 to 4 show the hit image, and the fifth call returns to standing.
        if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {
            stepTimer++;
            hurtFrames++;
            if (hurtFrames >= 5) {
                hurt = false;
                hurtFrames = 0;
                setPose(1, R.drawable.enemy3_stand);
            } else {
                setPose(100, R.drawable.enemy3_hit1);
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
            /* If Enemy is KO 'd, Reset and Stand */
            if (opponent.getHealth() <= 0) {
                moveFrame = 0;
                cycleFrame = 0;
                action = FighterAction.STAND;
            } else if (health <= 0) {
                action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
                setPose(-2, R.drawable.enemy3_knockout1);
                action = FighterAction.STAND;
                stepDuration = 20;
            } else if (action.equals(FighterAction.PUNCH)) {
                // Below 9 fps, frames 0 and 4 are skipped. The 10 damage lands on frame 6, which
                // is never skipped.
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 4) {
                        moveFrame++;
                    }
                }
                if (moveFrame == 1 || moveFrame == 2 || moveFrame == 3) {
                    setPose(1, R.drawable.enemy3_punch1);
                } else if (moveFrame == 4 || moveFrame == 5) {
                    setPose(2, R.drawable.enemy3_punch2);
                } else if (moveFrame == 6 || moveFrame == 7) {
                    setPose(3, R.drawable.enemy3_punch3);
                    if (moveFrame == 6) {
                        if (opponent.takeDamage(10)) {
                            hitCombo = 0; // 0 if hit
                        }
                    }
                }  else if (moveFrame == 8) {
                    setPose(4, R.drawable.enemy3_punch4);
                } else if (moveFrame == 9) {
                    setPose(5, R.drawable.enemy3_punch5);
                } else if (moveFrame == 10) {
                    setPose(6, R.drawable.enemy3_punch6);
                }
            } else if (action.equals(FighterAction.KICK)) {
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 4 || moveFrame == 12) {
                        moveFrame++;
                    }
                }
                // Every frame up to 7 shows kick1, so the wind-up holds before the kick3 pose and
                // the kick2 frame at 10 that deals 50 damage.
                if (moveFrame < 8) {
                    setPose(1, R.drawable.enemy3_kick1);
                } else if (moveFrame == 8 || moveFrame == 9) {
                    setPose(2, R.drawable.enemy3_kick3);
                } else if (moveFrame == 10 || moveFrame == 11) {
                    setPose(3, R.drawable.enemy3_kick2);
                    if (moveFrame == 10) {
                        if (opponent.takeDamage(50)) {
                            hitCombo = 0; // 0 if hit
                        }
                    }
                }  else if (moveFrame == 12 || moveFrame == 13) {
                    setPose(4, R.drawable.enemy3_kick3);
                } else if (moveFrame == 14 || moveFrame == 15) {
                    setPose(5, R.drawable.enemy3_kick1);
                }
            } else if (action.equals(FighterAction.SPECIAL_PUNCH)) {
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 4 || moveFrame == 12 || moveFrame == 18) {
                        moveFrame++;
                    }
                }
                // Poses are chosen by range: special1 up to frame 6, special2 from 7 to 12 and
                // special3 from 13 to 19. Only frame 14 deals the 35 damage.
                if (moveFrame < 7) {
                    setPose(1, R.drawable.enemy3_special1);
                } else if (moveFrame >= 7 && moveFrame < 13) {
                    setPose(2, R.drawable.enemy3_special2);
                } else if (moveFrame >= 13 && moveFrame < 20) {
                    setPose(3, R.drawable.enemy3_special3);
                    if (moveFrame == 14) {
                        if (opponent.takeDamage(35)) {
                            hitCombo = 0; // 0 if hit
                        }
                    }
                }
            } else if (action.equals(FighterAction.FLUTTER)) {
                if (fps < 9) {
                    if (moveFrame == 0 || moveFrame == 4 || moveFrame == 7 || moveFrame == 12) {
                        moveFrame++;
                    }
                }
                // FLUTTER cycles through the three win images by range and deals no damage.
                if (moveFrame < 6) {
                    setPose(1, R.drawable.enemy3_win1);
                } else if (moveFrame >= 6 && moveFrame < 10) {
                    setPose(2, R.drawable.enemy3_win2);
                } else if (moveFrame >= 10 && moveFrame < 15) {
                    setPose(3, R.drawable.enemy3_win3);
                }
            } else {
                // Any other action resets moveFrame, so the next move's animation starts from its
                // first frame.
                moveFrame = 0;
                setPose(-1, R.drawable.enemy3_stand);
            }
        }
    }

    public void queuePunch() {
        // Because a step of N frames lasts N + 1 updateFrame calls, the punch stays current for 12
        // calls. The 1-frame STAND after it lasts 2 calls and resets moveFrame.
        Step step = new Step(FighterAction.PUNCH, 11);
        steps.add(step);
        Step rest = new Step(FighterAction.STAND, 1);
        steps.add(rest);
    }

    public void queueKickCombo() {
        // Sixteen frames keep the kick current for 17 calls, covering the kick poses that run to
        // moveFrame 15.
        Step step = new Step(FighterAction.KICK, 16);
        steps.add(step);
        // The trailing STAND resets moveFrame before the next move, as in queuePunch.
        Step rest = new Step(FighterAction.STAND, 1);
        steps.add(rest);
    }

    public void queueRest() {
        // The 40-frame STAND keeps the enemy idle for 41 calls, and the reset branch zeroes
        // moveFrame on each of them.
        Step rest = new Step(FighterAction.STAND, 40);
        steps.add(rest);
    }
}
