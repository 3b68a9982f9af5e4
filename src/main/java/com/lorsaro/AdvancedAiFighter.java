/*
 * A tougher-hitting AiFighter variant that reuses its parent's step queue, hit-streak handling and
 * queue helpers with different timings and damage. updateAi counts ticks in cycleFrame and,
 * roughly every 65 ticks, queues an attack. updateFrame pops queued steps as stepTimer runs out.
 * It maps moveFrame, which updateAi advances, onto sprite poses and damages opponent on fixed
 * frames. Health starts at 2000, and the taunt combo ends in a 42-frame special punch.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AdvancedAiFighter extends AiFighter {
private static final String TAG = AdvancedAiFighter.class.getSimpleName();
	
	public AdvancedAiFighter(String name, Bitmap image, int posX, int posY,
	                         int width, int height, int toolBarPadding) {
		super(name, image, posX, posY, width, height, toolBarPadding);
		
		// Runs after the AiFighter constructor, so it overwrites the 3350 starting and maximum
		// health set there.
		health = 2000;
		maxHealth = 2000;
	}
	
	@Override
	public void updateAi(double fps) {
		moveFrame++;

		cycleFrame++;					
		
		// A one-in-twenty chance per tick cancels the increment, so attacks arrive at slightly
		// irregular intervals.
		if(random.nextInt(20) == 0)
			cycleFrame--;

		if(fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1)
			cycleFrame++;		
		
		// Only reached by counting up from 0 or by the random step back from 2, because after the
		// reset below the next tick moves cycleFrame to 2 first.
		if(cycleFrame == 1)
			steps.add(new Step(FighterAction.STAND, 10));
		
		else if(cycleFrame > 65) {
			cycleFrame = 1;

			// nextInt(10) gives 0 to 9: values 0-4 and 7 queue a kick (60%), 5-6 the taunt combo
			// (20%), and 8-9 a punch (20%).
			int attack = random.nextInt(10);		
			
			if(attack < 5)
				queueKick();

			else if(attack >= 5 && attack <= 6)
				queueTauntCombo();

			else if(attack == 7)
				queueKick();

			else
				queuePunch();						
		}		
	}

	@Override
	public void draw(Canvas canvas) {
		if(canvas == null || frame == null)
			return;

		int bottom = height - frame.getHeight() - (height / 12);
		
		// Once the opponent's health is zero or less, the fighter sprite is no longer drawn, but
		// the border, health bar and combo text still are.
		if(opponent.getHealth() > 0)
			drawFrame(canvas);
		
		drawBorder(canvas);
		drawHealthFill(canvas);			
		// Combo text sits 60% across and 22% down dstRect; for a 200 by 100 rect at (0,0), that is
		// (120, 22).
		drawComboText(canvas, dstRect.left + (int)Math.round(((dstRect.right - dstRect.left) * 0.60)), dstRect.top + (int)Math.round(((dstRect.bottom - dstRect.top) * 0.22)));		
	}

	@Override
	public boolean takeDamage(int damage) {
		// Delegates to AiFighter.takeDamage, so the hit-streak counting there applies unchanged.
		return super.takeDamage(damage);
	}
	
	//Like AiFighter, but with stronger hits and a longer special combo
	@Override
	public void updateFrame(double fps) {
		// The hurt reaction only plays while idle with nothing queued: calls 1 to 4 show the hit
		// pose, and the fifth clears hurt and returns to the ready pose.
		if(action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {
			stepTimer++;			
			hurtFrames++;
			
			if(hurtFrames >= 5) {
				hurt = false;
				hurtFrames = 0;
				setPose(1, R.drawable.enemy12_ready);
			}
			
			else
				setPose(100, R.drawable.enemy12_hit4);
		}
		
		else {
			hurt = false;
			stepTimer++;
		
	    	// stepTimer must exceed stepDuration, so a step lasts stepDuration + 1 calls; a STAND
	    	// step of 1 holds for two.
	    	if(stepTimer > stepDuration) {
	    		stepTimer = 0;
	    		
	    		if(steps.size() > 0) {
	    			Step step = steps.pop();		            
	    			action = step.action;					    			
	    			stepDuration = step.frames;
	    		}
	    		
	    		else
	    			action = FighterAction.STAND;		            		            
	    	}	    
	    	
	    	// Zeroing cycleFrame lets updateAi reach cycleFrame == 1 on its next tick and queue a
	    	// STAND step.
	    	if(opponent.getHealth() <= 0) {	                    
				moveFrame = 0;
				cycleFrame = 0;
				action = FighterAction.STAND;
			}
			
	    	else if(health <= 0) { 
				action = FighterAction.KNOCKEDOUT;
				moveFrame = 0;

				setPose(-2, R.drawable.enemy12_knockout1);
				action = FighterAction.STAND;
				stepDuration = 20;
			}
	    	
	    	else if(action.equals(FighterAction.PUNCH)) {
				if(fps < 9 && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15))
	  	    		moveFrame++;

				if(moveFrame < 10)
					setPose(1, R.drawable.enemy12_punch1);
				
				else if(moveFrame >= 10 && moveFrame < 12)
					setPose(2, R.drawable.enemy12_punch2);
				
				else if(moveFrame >= 12 && moveFrame < 14) {
					setPose(3, R.drawable.enemy12_punch3);
					
					// The hit is tried only on the single call where moveFrame is exactly 12; when
					// it lands, this fighter's own hitStreak is cleared.
					if(moveFrame == 12 && opponent.takeDamage(80))
						hitStreak = 0;
			    }    
			
				else if(moveFrame >= 14 && moveFrame < 16)
					setPose(4, R.drawable.enemy12_punch4);

				else if(moveFrame >= 16 && moveFrame < 18)
					setPose(5, R.drawable.enemy12_punch5);												
			}
	    	
	    	else if(action.equals(FighterAction.TAUNT)) {
				if(fps < 9 && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 13))
	  	    		moveFrame++;
				
				if(moveFrame < 3)
					setPose(1, R.drawable.enemy12_win1);
				
				else if(moveFrame >= 3 && moveFrame < 6)
					setPose(2, R.drawable.enemy12_win2);
				
				else if(moveFrame >= 6 && moveFrame < 9)
					setPose(3, R.drawable.enemy12_win3);
			
				else if(moveFrame >= 9 && moveFrame < 12)
					setPose(4, R.drawable.enemy12_win4);
				
				else if(moveFrame >= 12 && moveFrame < 15)
					setPose(5, R.drawable.enemy12_win5);								
			}
	    	
	    	else if(action.equals(FighterAction.KICK)) {
				if(fps < 9 && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15 || moveFrame == 23))
	  	    		moveFrame++;

				if(moveFrame < 10)
					setPose(1, R.drawable.enemy12_kick1);
				
				else if(moveFrame >= 10 && moveFrame < 11)
					setPose(2, R.drawable.enemy12_kick2);
				
				else if(moveFrame >= 11 && moveFrame < 13) {
					setPose(3, R.drawable.enemy12_kick3);
					
					if(moveFrame == 11 && opponent.takeDamage(35))
						hitStreak = 0;
			    }
			
				else if(moveFrame >= 13 && moveFrame < 17)
					setPose(4, R.drawable.enemy12_kick3);

				else if(moveFrame >= 17 && moveFrame < 19) {
					setPose(5, R.drawable.enemy12_kick4);

					// As in AiFighter, the second kick hit also resets hitStreak when it lands.
					if(moveFrame == 18  && opponent.takeDamage(35))
						hitStreak = 0;
				}

				else if(moveFrame >= 19 && moveFrame < 24)
					setPose(6, R.drawable.enemy12_kick5);
			}

			else if(action.equals(FighterAction.SPECIAL_PUNCH)) {				
				// None of these skip values equals a damage frame (14, 26 or 35), so all three
				// hits still happen at low fps.
				if(fps < 9 && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15 || moveFrame == 20
						|| moveFrame == 22 || moveFrame == 30 || moveFrame == 38))
	  	    		moveFrame++;
				
				if(moveFrame < 10)
					setPose(1, R.drawable.enemy12_special1);
				
				else if(moveFrame >= 10 && moveFrame < 12)
					setPose(2, R.drawable.enemy12_special2);
				
				else if(moveFrame >= 12 && moveFrame < 14)
					setPose(3, R.drawable.enemy12_special3);
			
				else if(moveFrame >= 14 && moveFrame < 16) {
					setPose(4, R.drawable.enemy12_special4);
					
					// The special deals 130 at frame 14, then 35 at frame 26 and 35 at frame 35,
					// holding pose 5 in between; that is 200 if all three land.
					if(moveFrame == 14 && opponent.takeDamage(130))
						hitStreak = 0;						
			    }

				else if(moveFrame >= 16 && moveFrame < 26)
					setPose(5, R.drawable.enemy12_special5);

				else if(moveFrame >= 26 && moveFrame < 28) {
					setPose(4, R.drawable.enemy12_special4);

					if(moveFrame == 26 && opponent.takeDamage(35))
						hitStreak = 0;
				}

				else if(moveFrame >= 28 && moveFrame < 35)
					setPose(5, R.drawable.enemy12_special5);

				else if(moveFrame >= 35 && moveFrame < 37) {
					setPose(4, R.drawable.enemy12_special4);

					if(moveFrame == 35 && opponent.takeDamage(35))
						hitStreak = 0;
				}

				else if(moveFrame >= 37 && moveFrame < 42)
					setPose(5, R.drawable.enemy12_special5);
			}
			
			else {
				moveFrame = 0;
				setPose(-1, R.drawable.enemy12_ready);					        	
			}
		}
	}
		
	@Override
	public void queueTauntCombo() {
		// The one-frame STAND runs updateFrame's fallback branch, which zeroes moveFrame so the
		// special starts from its first pose. The special's 42 frames match the end of its pose
		// table.
		steps.add(new Step(FighterAction.TAUNT, 15));
		steps.add(new Step(FighterAction.STAND, 1));
		steps.add(new Step(FighterAction.SPECIAL_PUNCH, 42));
	}      
}
