/*
 * Runs one computer-controlled fighter. updateAi advances two counters, and each time cycleFrame
 * passes 150 it picks a random attack sequence and queues it as Step entries. updateFrame pops
 * those steps on a timer, maps moveFrame to a pose, and deals damage to the opponent on one frame
 * of each attack. The two methods share moveFrame: updateAi increments it, and updateFrame reads
 * it and zeroes it on stand steps, so each attack begins at its first pose. takeDamage counts hits
 * that connect and can queue a roundhouse. draw renders the sprite, health bar and combo text.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy14Ai extends EnemyFighter {

    private static final String TAG = Enemy14Ai.class.getSimpleName();
    
    /**
     * Hits taken that connected since this fighter last landed an attack or last connected a hit
     * taken with the flag set. takeDamage reads it to choose the flag it passes to
     * takeDamageDetailed.
     */
    private int consecutiveHits = 0;
    
    // Constructor           
    public Enemy14Ai(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height, toolBarPadding);
        // Health and its maximum both start at 900, and are set after the superclass constructor
        // has run.
        health = 900;        
		maxHealth = 900;	    	
    }

    /**
     * Only queues steps and advances counters. Poses and damage are left to updateFrame.
     */
    @Override
    public void updateAi(double fps) {
    	// moveFrame is the animation index that updateFrame reads. Raising it here moves an attack
    	// one pose per call.
    	moveFrame += 1;
        cycleFrame+= 1;
        // When fps is below 9, every multiple of 5 gets one extra step, so four calls
        // cover five counts. From 1, the cycle passes 150 after about 120 calls instead of 150.
        if((fps < 9) && (cycleFrame % 5 == 0) && (cycleFrame != 1)) {
            cycleFrame += 1;
        }
        // cycleFrame only equals 1 here when it was 0 before this call, for example after
        // updateFrame zeroes it once the opponent is down. The reset below sets it to 1, but the
        // next call raises it to 2 before this test.
        if(cycleFrame == 1) {
            steps.add(new Step(FighterAction.STAND, 10));
        }
        else if(cycleFrame > 150) {
            cycleFrame = 1;
            // nextNum is 0 to 9. Values 0 to 2 (three in ten) give punch, kick, kick; 7 or 8 give
            // three punches; 6 or 9 give two punches and a jump kick; 3, 4 and 5 give punch, kick,
            // punch. Every branch ends with a 30-frame idle.
            int nextNum = random.nextInt(10);
            if(nextNum < 3) {
                queuePunchCombo();
                queueKickCombo();
                queueKickCombo();
                queueIdle();
            }
            else if((nextNum == 7) || (nextNum == 8)) {
                queuePunchCombo();
                queuePunchCombo();
                queuePunchCombo();
                queueIdle();
            }
            else if((nextNum == 9) || (nextNum == 6)) {
                queuePunchCombo();
                queuePunchCombo();
                queueJumpKickCombo();
                queueIdle();
            }
            else {
                queuePunchCombo();
                queueKickCombo();
                queuePunchCombo();
                queueIdle();
            }
            
        }
        
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a frame exists. Once the opponent's health is 0 or less the
        // sprite is hidden, but the border, health fill and combo text still draw.
        if((canvas == null) || (frame == null)) return;
		if(opponent.getHealth() > 0) {
			drawFrame(canvas);
		}
        drawBorder(canvas);
        drawHealthFill(canvas);
        // Combo text sits 60% across and 22% down the destination rectangle. For example, left 100
        // and width 200 give x = 100 + 120 = 220, and top 50 and height 300 give y = 50 + 66 =
        // 116.
        int comboX = dstRect.left + (int)Math.round((dstRect.right-dstRect.left) * 0.6); 
        int comboY = dstRect.top + (int)Math.round((dstRect.bottom-dstRect.top) * 0.22);
        drawComboText(canvas, comboX, comboY);
		
    }

    @Override
    public boolean takeDamage(int amount) {
        boolean didConnect = false;
        
        // Once four hits have connected, the next call passes true and restarts the count if it
        // connects. Hits one to four pass false and raise the count from 0 to 4; the fifth passes
        // true and returns it to 0. A fifth that misses leaves the count at 4, so true keeps being
        // passed until one connects.
        if(consecutiveHits >= 4) { 
            didConnect = takeDamageDetailed(amount, true);
            if(didConnect) consecutiveHits = 0;
        }
        else {
            didConnect = takeDamageDetailed(amount, false);
            if(didConnect) consecutiveHits++;
        }
        
        // An amount of exactly 14 queues a roundhouse whether or not the hit connected, adding to
        // any steps already queued.
        if(amount == 14) {
           queueRoundHouseCombo();
        }
        return(didConnect);
    }

    @Override
    public void updateFrame(double fps) {
        
        // The hurt pose plays only while standing with an empty queue and health above 0.
        // Otherwise the else branch clears hurt at once, so a hit taken during a queued combo
        // shows no hurt pose.
        if(action.equals(FighterAction.STAND) && (steps.size() == 0) && (hurt) && (health > 0)) {
            stepTimer+= 1;
            hurtFrames += 1;
            // hurtFrames is raised before this test, so values 1 to 4 show the hit pose for four
            // calls and the fifth call ends it.
            if(hurtFrames < 5) {
                setPose(100, R.drawable.enemy14_hit5);
            }
            else {
                // After the hit animation, return to the first jump-kick pose
         		hurt = false;
         		hurtFrames = 0;
                setPose(1, R.drawable.enemy14_jumpkick1);
            }
        }
        else {
            hurt = false;
            
            stepTimer+= 1;
            // A step stays active until stepTimer exceeds its duration. A 15-frame punch is
            // replaced on the 16th call after it was popped, and an empty queue falls back to
            // STAND.
            if(stepTimer > stepDuration) {
                stepTimer = 0;
                if(steps.size() > 0) {
                    Step currStep = steps.pop();
                    action = currStep.action;
                    stepDuration = currStep.frames;
                 }
                 else {
                    action = FighterAction.STAND;
                 }
            }
            // With the opponent down, both counters go to 0 and the fighter stands. A zero
            // cycleFrame makes the next updateAi call take its cycleFrame == 1 branch.
            if(opponent.getHealth() <= 0) {
            	moveFrame = 0L; 
								cycleFrame = 0L;
            	action = FighterAction.STAND;            	
            } else if(health <= 0) {
            // On each call while health is 0 or less, the knockout pose is set and action is left
            // as STAND with a 20-frame duration for the step timer.
            action = FighterAction.KNOCKEDOUT;
                moveFrame = 0;
            setPose(-2, R.drawable.enemy14_knockout1);
                action = FighterAction.STAND;
                stepDuration = 20;
            }
            else if(action.equals(FighterAction.JUMP_KICK)) {
                // Below 9 fps the listed frames are stepped past before the pose is chosen. The
                // poses for frames 2, 12, 18 and 24 are never shown, and frame 27 becomes 28,
                // which sets no new pose. Frame 15, which deals damage, is not in the list.
                if( (fps < 9) && ((moveFrame == 0) || (moveFrame == 2) || (moveFrame == 7) || (moveFrame == 12) || (moveFrame == 18) || (moveFrame == 24) || (moveFrame == 27)) ) moveFrame += 1; 
                
                if(moveFrame == 1) {
                    setPose(1, R.drawable.enemy14_jumpkick1);
                }
                else if(moveFrame == 2) {
                    setPose(2, R.drawable.enemy14_jumpkick2);
                }
                else if(moveFrame == 3) {
                    setPose(3, R.drawable.enemy14_jumpkick3);
                }
                else if(moveFrame == 4) {
                    setPose(4, R.drawable.enemy14_jumpkick4);
                }
                else if( (moveFrame == 5) ||
                         (moveFrame == 6) ||
                         (moveFrame == 7) ||
                         (moveFrame == 8) ) {
                    setPose(5, R.drawable.enemy14_jumpkick5);
                }
                else if(moveFrame == 9) {
                    setPose(6, R.drawable.enemy14_jumpkick6);
                }
                else if(moveFrame == 10) {
                    setPose(7, R.drawable.enemy14_jumpkick7);
                }
                else if(moveFrame == 11) {
                    setPose(8, R.drawable.enemy14_jumpkick8);
                }
                else if(moveFrame == 12) {
                    setPose(9, R.drawable.enemy14_jumpkick9);
                }
                else if(moveFrame == 13) {
                    setPose(10, R.drawable.enemy14_jumpkick10);
                }
                else if(moveFrame == 14) {
                    setPose(11, R.drawable.enemy14_jumpkick11);
                }
                else if( (moveFrame == 15) ||
                         (moveFrame == 16) ) {
                    setPose(12, R.drawable.enemy14_jumpkick12);
                    // The pose holds for frames 15 and 16, but the 70 damage is dealt only on 15.
                    // Landing it clears this fighter's own count of hits taken.
                    if((moveFrame == 15) && (opponent.takeDamage(70))) {
                        consecutiveHits = 0;
                    }
                }
                else if(moveFrame == 17) {
                    setPose(13, R.drawable.enemy14_jumpkick11);
                }
                else if(moveFrame == 18) {
                    setPose(14, R.drawable.enemy14_jumpkick10);
                }
                else if(moveFrame == 19) {
                    setPose(15, R.drawable.enemy14_jumpkick9);
                }
                else if(moveFrame == 20) {
                    setPose(16, R.drawable.enemy14_jumpkick8);
                }
                else if(moveFrame == 21) {
                    setPose(17, R.drawable.enemy14_jumpkick7);
                }
                else if(moveFrame == 22) {
                    setPose(18, R.drawable.enemy14_jumpkick6);
                }
                else if(moveFrame == 23) {
                    setPose(19, R.drawable.enemy14_jumpkick5);
                }
                else if(moveFrame == 24) {
                    setPose(20, R.drawable.enemy14_jumpkick4);
                }
                else if(moveFrame == 25) {
                    setPose(21, R.drawable.enemy14_jumpkick3);
                }
                else if(moveFrame == 26) {
                    setPose(22, R.drawable.enemy14_jumpkick2);
                }
                else if(moveFrame == 27) {
                    setPose(23, R.drawable.enemy14_jumpkick1);
                }
            }
            else if(action.equals(FighterAction.ROUND_HOUSE)) {
                // At low fps, frames 4, 7, 12 and 16 are stepped past, skipping those poses. The
                // damage frame 9 is never stepped past.
                if( (fps < 9) &&((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 7) || (moveFrame == 12) || (moveFrame == 16))) moveFrame += 1;
                
                if(moveFrame == 1) {
                    setPose(1, R.drawable.enemy14_roundhouse1);
                }
                else if(moveFrame == 2) {
                    setPose(2, R.drawable.enemy14_roundhouse2);
                }
                else if(moveFrame == 3) {
                    setPose(3, R.drawable.enemy14_roundhouse3);
                }
                else if(moveFrame == 4) {
                    setPose(4, R.drawable.enemy14_roundhouse4);
                }
                else if(moveFrame == 5) {
                    setPose(5, R.drawable.enemy14_roundhouse5);
                }
                else if(moveFrame == 6) {
                    setPose(6, R.drawable.enemy14_roundhouse6);
                }
                else if(moveFrame == 7) {
                    setPose(7, R.drawable.enemy14_roundhouse7);
                }
                else if(moveFrame == 8) {
                    setPose(8, R.drawable.enemy14_roundhouse8);
                }
                else if((moveFrame == 9) ||
                        (moveFrame == 10)) {
                    setPose(9, R.drawable.enemy14_roundhouse9);
                    // The 120 damage lands only on frame 9, though the pose is held for frames 9
                    // and 10. A landed hit resets consecutiveHits.
                    if((moveFrame == 9) && (opponent.takeDamage(120))) {
                        consecutiveHits = 0;
                    }
                }
                else if(moveFrame == 11) {
                    setPose(10, R.drawable.enemy14_roundhouse8);
                }
                else if(moveFrame == 12) {
                    setPose(11, R.drawable.enemy14_roundhouse7);
                }
                else if(moveFrame == 13) {
                    setPose(12, R.drawable.enemy14_roundhouse6);
                }
                else if(moveFrame == 14) {
                    setPose(13, R.drawable.enemy14_roundhouse5);
                }
                else if(moveFrame == 15) {
                    setPose(14, R.drawable.enemy14_roundhouse4);
                }
                else if(moveFrame == 16) {
                    setPose(15, R.drawable.enemy14_roundhouse3);
                }
                else if(moveFrame == 17) {
                    setPose(16, R.drawable.enemy14_roundhouse2);
                }
                else if(moveFrame == 18) {
                    setPose(17, R.drawable.enemy14_roundhouse1);
                }
            }
            else if(action.equals(FighterAction.PUNCH)) {
                // At low fps, frames 10 and 14 are stepped past, so the last punch1 pose is never
                // set. The hit at frame 7 is unaffected.
                if( (fps < 9) &&((moveFrame == 0) || (moveFrame == 10) || (moveFrame == 14))) moveFrame += 1;
                
                if(moveFrame == 1) {
                    setPose(1, R.drawable.enemy14_punch1);
                }
                else if(moveFrame == 2) {
                    setPose(2, R.drawable.enemy14_punch2);
                }
                else if(moveFrame == 3) {
                    setPose(3, R.drawable.enemy14_punch3);
                }
                else if(moveFrame == 4) {
                    setPose(4, R.drawable.enemy14_punch4);
                }
                else if(moveFrame == 5) {
                    setPose(5, R.drawable.enemy14_punch5);
                }
                else if(moveFrame == 6) {
                    setPose(6, R.drawable.enemy14_punch6);
                }
                else if((moveFrame == 7) ||
                        (moveFrame == 8)) {
                    setPose(7, R.drawable.enemy14_punch7);
                    // 20 damage on the first of the two frames that hold the extended pose.
                    if((moveFrame == 7) && (opponent.takeDamage(20))) {
                        consecutiveHits = 0;
                    }
                }
                else if(moveFrame == 9) {
                    setPose(8, R.drawable.enemy14_punch6);
                }
                else if(moveFrame == 10) {
                    setPose(9, R.drawable.enemy14_punch5);
                }
                else if(moveFrame == 11) {
                    setPose(10, R.drawable.enemy14_punch4);
                }
                else if(moveFrame == 12) {
                    setPose(11, R.drawable.enemy14_punch3);
                }
                else if(moveFrame == 13) {
                    setPose(12, R.drawable.enemy14_punch2);
                }
                else if(moveFrame == 14) {
                    setPose(13, R.drawable.enemy14_punch1);
                }
            }
            else if(action.equals(FighterAction.KICK)) {
                // At low fps, frame 7 is stepped past straight onto frame 8, so the kick still
                // reaches its damage frame.
                if( (fps < 9) &&((moveFrame == 0) || (moveFrame == 4) || (moveFrame == 7) || (moveFrame == 12) || (moveFrame == 14))) moveFrame += 1;
                
                if(moveFrame == 1) {
                    setPose(1, R.drawable.enemy14_kick1);
                }
                else if(moveFrame == 2) {
                    setPose(2, R.drawable.enemy14_kick2);
                }
                else if(moveFrame == 3) {
                    setPose(3, R.drawable.enemy14_kick3);
                }
                else if(moveFrame == 4) {
                    setPose(4, R.drawable.enemy14_kick4);
                }
                else if(moveFrame == 5) {
                    setPose(5, R.drawable.enemy14_kick5);
                }
                else if(moveFrame == 6) {
                    setPose(6, R.drawable.enemy14_kick6);
                }
                else if(moveFrame == 7) {
                    setPose(7, R.drawable.enemy14_kick7);
                }
                else if(moveFrame == 8) {
                    setPose(8, R.drawable.enemy14_kick8);
                    // The kick deals 40 damage on frame 8, and landing it resets consecutiveHits
                    // as the other attacks do.
                    if((moveFrame == 8) && (opponent.takeDamage(40))) {
                        consecutiveHits = 0;
                    }
                }
                else if(moveFrame == 9) {
                    setPose(9, R.drawable.enemy14_kick7);
                }
                else if(moveFrame == 10) {
                    setPose(10, R.drawable.enemy14_kick6);
                }
                else if(moveFrame == 11) {
                    setPose(11, R.drawable.enemy14_kick5);
                }
                else if(moveFrame == 12) {
                    setPose(12, R.drawable.enemy14_kick4);
                }
                else if(moveFrame == 13) {
                    setPose(13, R.drawable.enemy14_kick3);
                }
                else if(moveFrame == 14) {
                    setPose(13, R.drawable.enemy14_kick2);
                }
            }
            else {
                // Any other action, STAND included, zeroes moveFrame and shows the standing pose.
                // The stand steps queued between attacks rely on this so each attack restarts at
                // frame 1.
                moveFrame = 0;
                setPose(-1, R.drawable.enemy14_jumpkick1);
            }
        }
    }
    
    public void queueJumpKickCombo() {
        // 28 frames covers poses through moveFrame 27. The one-frame stand step runs updateFrame's
        // fallback branch, zeroing moveFrame for whatever follows.
        steps.add(new Step(FighterAction.JUMP_KICK, 28));
        steps.add(new Step(FighterAction.STAND, 1));        
    }

    public void queueRoundHouseCombo() {
        // Stand steps on both sides of the 19-frame roundhouse zero moveFrame around it, since
        // takeDamage can queue this at any point in another animation.
        steps.add(new Step(FighterAction.STAND, 1));        
        steps.add(new Step(FighterAction.ROUND_HOUSE, 19));
        steps.add(new Step(FighterAction.STAND, 1));        
    }

    public void queueKickCombo() {
        // 15 frames leaves time for poses through moveFrame 14, and the one-frame stand step
        // resets moveFrame.
        steps.add(new Step(FighterAction.KICK, 15));
        steps.add(new Step(FighterAction.STAND, 1));        
    }
    
    public void queuePunchCombo() {
        // Same layout as the kick: 15 frames for poses up to moveFrame 14, then a one-frame stand
        // step to reset moveFrame.
        steps.add(new Step(FighterAction.PUNCH, 15));
        steps.add(new Step(FighterAction.STAND, 1));        
    }

    public void queueIdle() {
        // A 30-frame stand pause that closes each sequence chosen in updateAi.
        steps.add(new Step(FighterAction.STAND, 30));
    }

}
