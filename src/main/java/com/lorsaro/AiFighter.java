/*
 * A computer-controlled fighter that plans attacks and plays them out frame by frame against
 * opponent. updateAi advances the counters moveFrame and cycleFrame and, when cycleFrame passes
 * 75, picks a random attack and adds Steps to steps through the queue helpers. updateFrame pops
 * those steps when stepTimer exceeds stepDuration. It turns action and moveFrame into a pose,
 * calling opponent.takeDamage on fixed frames. takeDamage counts consecutive hits taken in
 * hitStreak, which this fighter landing a hit resets.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AiFighter extends EnemyFighter {
	private static final String TAG = AiFighter.class.getSimpleName();


	/**
	 * Counts hits taken since this fighter last landed one; once it reaches 4, the next damage
	 * call takes the other path in takeDamage.
	 */
	protected int hitStreak = 0;

	
	public AiFighter(String name, Bitmap image, int posX, int posY,
	                 int width, int height, int toolBarPadding) {
		super(name, image, posX, posY, width, height, toolBarPadding);
		
		// Starting and maximum health; subclasses overwrite both after this constructor runs.
		health = 3350;
		maxHealth = 3350;
	}

	
	@Override
	public void updateAi(double fps) {
		moveFrame++;

		cycleFrame++;					
		
		// A one-in-twenty chance per tick cancels the increment, delaying the next attack
		// slightly.
		if(random.nextInt(20) == 0)
			cycleFrame--;

		// When fps is under 9, multiples of 5 get an extra tick, which shortens the cycle.
		if(fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1)
			cycleFrame++;			

		// Reached when cycleFrame counts up from 0, including after updateFrame zeroes it, or when
		// the random step back lands on 1.
		if(cycleFrame == 1)
			steps.add(new Step(FighterAction.STAND, 10));

		else if(cycleFrame > 75) {					
			cycleFrame = 1;

			// The 0 to 9 roll gives a kick for 0-4 (50%), the taunt combo for 5-6 (20%), a taunt
			// for 7 (10%), and a punch for 8-9 (20%).
			int attack = random.nextInt(10);		
			
			if(attack < 5)
				queueKick();

			else if(attack >= 5 && attack <= 6)
				queueTauntCombo();

			else if(attack == 7)
				queueTaunt();
			
			else
				queuePunch();						
		}		
	}	

	
	@Override
	public void draw(Canvas canvas) {
		if(canvas == null || frame == null)
			return;

		// While the opponent is down, only the border, health bar and combo text are drawn.
		if(opponent.getHealth() > 0)
			drawFrame(canvas);		

		drawBorder(canvas);
		drawHealthFill(canvas);			
		drawComboText(canvas, dstRect.left + (int)Math.round(((dstRect.right - dstRect.left) * 0.60)), dstRect.top + (int)Math.round(((dstRect.bottom - dstRect.top) * 0.22)));								
	}

	
	@Override
	public boolean takeDamage(int damage) {		
		boolean hit;

		// With a streak of 4 or more, takeDamageDetailed gets true and a landed hit resets the
		// streak to 0. Otherwise it gets false and a hit adds one; for example, a streak of 3 plus
		// a hit becomes 4.
		if(hitStreak >= 4) {
			hit = takeDamageDetailed(damage, true);
			
			if(hit)
				hitStreak = 0;
		}
		
		else {  
			hit = takeDamageDetailed(damage, false);
			
			if(hit)
				hitStreak++;
		}
		
		return hit;
	}
	
	//Advances the current step and picks the pose (and any damage dealt) for the current frame
	@Override
	public void updateFrame(double fps) {
		// Hurt frames play only while standing with an empty queue: the hit pose shows for four
		// calls, and the fifth restores the ready pose.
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
		
	    	// A step lasts stepDuration + 1 calls, because the timer must exceed the duration
	    	// before the next step is popped.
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
				// When fps is under 9, skip frames advance moveFrame twice. A damage frame (12
				// here) must never be a skip frame, or the hit is jumped over.
				if(fps < 9 && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15))
	  	    		moveFrame++;

				if(moveFrame < 10)
					setPose(1, R.drawable.enemy12_punch1);
				
				else if(moveFrame >= 10 && moveFrame < 12)
					setPose(2, R.drawable.enemy12_punch2);
				
				else if(moveFrame >= 12 && moveFrame < 14) {
					setPose(3, R.drawable.enemy12_punch3);
					
					// A punch deals 25 once, on the call where moveFrame is exactly 12.
					if(moveFrame == 12 && opponent.takeDamage(25))
						hitStreak = 0;
			    }    
			
				else if(moveFrame >= 14 && moveFrame < 16)
					setPose(4, R.drawable.enemy12_punch4);

				else if(moveFrame >= 16 && moveFrame < 18)
					setPose(5, R.drawable.enemy12_punch5);												
			}
	    	
	    	else if(action.equals(FighterAction.TAUNT)) {
				if(fps < 9 && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 14))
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
				// A kick deals 25 twice, at moveFrame 11 and 18; none of the skip values equals
				// either frame.
				if(fps < 9 && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 15 || moveFrame == 22))
	  	    		moveFrame++;

				if(moveFrame < 10)
					setPose(1, R.drawable.enemy12_kick1);
				
				else if(moveFrame >= 10 && moveFrame < 11)
					setPose(2, R.drawable.enemy12_kick2);
				
				else if(moveFrame >= 11 && moveFrame < 13) {
					setPose(3, R.drawable.enemy12_kick3);
					
					if(moveFrame == 11 && opponent.takeDamage(25))
						hitStreak = 0;
			    }
			
				else if(moveFrame >= 13 && moveFrame < 17)
					setPose(4, R.drawable.enemy12_kick3);

				else if(moveFrame >= 17 && moveFrame < 19) {
					setPose(5, R.drawable.enemy12_kick4);

					if(moveFrame == 18 && opponent.takeDamage(25))
						hitStreak = 0;
				}

				else if(moveFrame >= 19 && moveFrame < 24)
					setPose(6, R.drawable.enemy12_kick5);
			}

			else if(action.equals(FighterAction.SPECIAL_PUNCH)) {				
				// The special punch deals 50 once, at moveFrame 15, which no skip value equals.
				if(fps < 9 && (moveFrame == 0 || moveFrame == 2 || moveFrame == 5 || moveFrame == 18))
	  	    		moveFrame++;

				if(moveFrame < 10)
					setPose(1, R.drawable.enemy12_special1);
				
				else if(moveFrame >= 10 && moveFrame < 13)
					setPose(2, R.drawable.enemy12_special2);
				
				else if(moveFrame >= 13 && moveFrame < 15)
					setPose(3, R.drawable.enemy12_special3);
			
				else if(moveFrame >= 15 && moveFrame < 17) {
					setPose(4, R.drawable.enemy12_special4);
					
					if(moveFrame == 15 && opponent.takeDamage(50))
						hitStreak = 0;						
				}

				else if(moveFrame >= 17 && moveFrame < 20)
					setPose(5, R.drawable.enemy12_special5);
			}
			
			else {
				// Any other action, including STAND, resets moveFrame so the next move starts its
				// pose table at frame 0.
				moveFrame = 0;
				setPose(-1, R.drawable.enemy12_ready);					        	
			}
		}
	}
		
	
	public void queueKick() {
		// Each step's frame count matches where its pose table ends; kick poses run to moveFrame
		// 23, hence 24 frames.
		steps.add(new Step(FighterAction.KICK, 24));
	}

	public void queueTauntCombo() {
		steps.add(new Step(FighterAction.TAUNT, 15));
		steps.add(new Step(FighterAction.STAND, 1));
		steps.add(new Step(FighterAction.SPECIAL_PUNCH, 20));
	}

	public void queueTaunt() {
		steps.add(new Step(FighterAction.TAUNT, 15));
	}

	public void queuePunch() {
		steps.add(new Step(FighterAction.PUNCH, 18));
	}   
}
