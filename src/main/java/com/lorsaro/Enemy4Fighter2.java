/*
 * Drives a computer-controlled opponent with 750 health. updateAi counts frames and, about every
 * 100 calls, adds one random attack Step to the shared steps collection. updateFrame pops steps as
 * stepTimer passes stepDuration and maps the action and moveFrame to sprite poses, hitting the
 * opponent on fixed frames. takeDamage tracks hits taken since this fighter last landed one, and
 * draw paints the sprite, border, health bar and combo text.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy4Fighter2 extends EnemyFighter {
	/**
	 * Counts hits taken since this fighter last landed one. takeDamage raises it, and each landed
	 * punch, kick or special punch in updateFrame sets it back to zero.
	 */
	private int hitStreak = 0;
	private final static String TAG = Enemy4Fighter2.class.getSimpleName();	
	public Enemy4Fighter2(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding){
		super(name, image,posX,posY,width,height,toolBarPadding);
		health = 750;
		maxHealth = health;
	}
	@Override
	public void updateAi(double fps){
		moveFrame++;
		cycleFrame++;
		// Below 9 fps cycleFrame jumps an extra step at each multiple of 5, so a cycle ends in
		// fewer calls.
		if (fps < 9){
			if (cycleFrame % 5 == 0 && cycleFrame != 1)
				cycleFrame++;
		}
		// Reached only when an increment lands on 1, as from the 0 set when the opponent is down;
		// after the reset below the next call gives 2.
		if (cycleFrame == 1){
			steps.add(new Step(FighterAction.STAND,10));
		} else if (cycleFrame > 100){
			cycleFrame = 1;
			// nextInt(10) yields 0 to 9. Values 0-4 and 7 queue a punch (6 of 10), 5-6 a special
			// punch and 8-9 a kick (2 of 10 each).
			int num = random.nextInt(10);
			if (num < 5)
				queuePunch();
			else if (num >= 5 && num <= 6)
				queueSpecialPunch();
			else if (num > 7)
				queueKick();
			else
				queuePunch();
		}
	}
	@Override
	public void draw(Canvas canvas){
		if (canvas != null && frame != null) {
			if (opponent.getHealth() > 0)
				drawFrame(canvas);
			drawBorder(canvas);
			drawHealthFill(canvas);
			// Combo text goes 60% across and 22% down the sprite box; a box 100 tall with top 50
			// gives y = 50 + 22 = 72.
			int coordX = dstRect.left + (int)Math.round((dstRect.right - dstRect.left) * .6);
			int coordY = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * .22);
			drawComboText(canvas, coordX, coordY);
		}
	}
	@Override
	public boolean takeDamage(int n){
		boolean hit;
		// The flag is passed as true only once four hits in a row have landed, and a landed hit
		// here restarts the count.
		if (hitStreak >= 4) {
			hit = takeDamageDetailed(n, true);
			if (hit)
				hitStreak = 0;
		} else {
			hit = takeDamageDetailed(n, false);
			if (hit)
				hitStreak++;
		}
		return hit;
	}
	@Override
	public void updateFrame(double fps) {
		// The hurt pose shows only while idle and alive; every other path clears hurt. Returning
		// early skips step popping, though stepTimer still grows.
		if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0) {
			stepTimer++;
			hurtFrames++;
			if (hurtFrames >= 5){
				//reset the hurt flag
				hurt = false;
				hurtFrames = 0;
				setPose(1, R.drawable.enemy4_stand);
			} else {
				//draw the "hurt" pose
				setPose(102, R.drawable.enemy4_hit3);
			}
			return;
		}
		//reset the hurt flag
		hurt = false;
		stepTimer++;
		// The strict comparison lets each step run for stepDuration + 1 calls before the next is
		// popped.
		if (stepTimer > stepDuration){
			// done with previous step
			stepTimer = 0;
			if (steps.size() > 0){
				// there's a step waiting on the stack
				Step s = steps.pop();
				action = s.action;
				stepDuration = s.frames;
			} else {
				// no more steps, back to stand
				action = FighterAction.STAND;
			}
		} 
		if (opponent.getHealth() <= 0){
			moveFrame = 0;
			cycleFrame = 0;
			action = FighterAction.STAND;
		} else if (health <= 0){
			//you're dead
			action = FighterAction.KNOCKEDOUT;
			moveFrame = 0;
			setPose(-2,R.drawable.enemy4_knockout1);
			action = FighterAction.STAND;
			stepDuration = 20;
		} else if (action.equals(FighterAction.PUNCH)){
			if (fps < 9){
				// Below 9 fps moveFrame skips at 19 and 23, both after the hit frame
				// 17, so the hit is never stepped over.
				if (moveFrame == 0 || moveFrame == 0 + 4 || moveFrame == 0 + 9 || moveFrame == 0 + 19 || moveFrame == 0 + 23){
					moveFrame++;
				}
			}
			if (moveFrame < 8){
				setPose(1,R.drawable.enemy4_punch1);
			} else if (moveFrame >= 8 && moveFrame < 17){
				setPose(2,R.drawable.enemy4_punch2);
			} else if (moveFrame >= 17 && moveFrame < 18) {
				setPose(3,R.drawable.enemy4_punch3);
				if (moveFrame == 17){
					// A landed 35-damage punch also clears hitStreak.
					if (opponent.takeDamage(15 * 2 + 5)){
						//landed hit
						hitStreak = 0;
					}
				}
			} else if (moveFrame >= 18 && moveFrame < 22){
				setPose(4,R.drawable.enemy4_punch4);
			} else if (moveFrame >= 22 && moveFrame < 25){
				setPose(5,R.drawable.enemy4_punch5);
			}
		} else if (action.equals(FighterAction.TAUNT)) {
			if (fps < 9){
				if (moveFrame == 0 || moveFrame == 0 + 4 || moveFrame == 0 + 9 || moveFrame == 0 + 12 || moveFrame == 0 + 14){
					moveFrame++;
				}
			}
			if (moveFrame < 5){
				setPose(1,R.drawable.enemy4_win1);				
			} else if (moveFrame >= 5 && moveFrame < 10){
				setPose(2,R.drawable.enemy4_win2);				
			} else if (moveFrame >= 10 && moveFrame < 15){
				setPose(3,R.drawable.enemy4_win3);				
			}
		} else if (action.equals(FighterAction.KICK)) {
			if (fps < 9){
				// At 9 the skip moves moveFrame to 10, which is the kick's hit frame, so the 45
				// damage still lands on that same call.
				if (moveFrame == 0 || moveFrame == 0 + 4 || moveFrame == 0 + 9 || moveFrame == 0 + 13 || moveFrame == 0 + 17){
					moveFrame++;
				}
			}
			if (moveFrame < 5){
				setPose(1,R.drawable.enemy4_kick1);				
			} else if (moveFrame >= 5 && moveFrame < 10){
				setPose(2,R.drawable.enemy4_kick2);				
			} else if (moveFrame >= 10 && moveFrame < 12){
				setPose(3,R.drawable.enemy4_kick3);
				if (moveFrame == 10){					
					if (opponent.takeDamage(15 * 3)){
						//landed hit
						hitStreak = 0;
					}
				}
			} else if (moveFrame >= 12 && moveFrame < 14){
				setPose(4,R.drawable.enemy4_kick4);				
			} else if (moveFrame >= 14 && moveFrame < 16){
				setPose(5,R.drawable.enemy4_kick4);
			} else if (moveFrame >= 16 && moveFrame < 18){
				setPose(6,R.drawable.enemy4_kick5);
			}
		} else if (action.equals(FighterAction.SPECIAL_PUNCH)) {
			if (fps < 9){
				// None of the skip values is the hit frame 15, so the 100-damage special punch is
				// never jumped over.
				if (moveFrame == 0 || moveFrame == 0 + 4 || moveFrame == 0 + 9 || moveFrame == 0 + 12 || moveFrame == 0 + 18){
					moveFrame++;
				}
			}
			if (moveFrame < 8){
				setPose(1,R.drawable.enemy4_special1);				
			} else if (moveFrame >= 8 && moveFrame < 15){
				setPose(2,R.drawable.enemy4_special2);				
			} else if (moveFrame >= 15 && moveFrame < 17){
				setPose(3,R.drawable.enemy4_special3);	
				if (moveFrame == 15){
					if (opponent.takeDamage(25 * 4)){
						//landed hit
						hitStreak = 0;
					}
				}
			} else if (moveFrame >= 17 && moveFrame < 22) {
				setPose(4,R.drawable.enemy4_special1);
			}
		} else {
			// Any other action, STAND included, resets moveFrame, so the next attack starts from
			// its first pose.
			moveFrame = 0;
			setPose(-1,R.drawable.enemy4_stand);
		}
	}
	/**
	 * Each queue method adds a single step. The 25, 18 and 22 frame lengths equal the upper
	 * moveFrame bounds of the PUNCH, KICK and SPECIAL_PUNCH pose tables.
	 */
	public void queuePunch(){
		steps.add(new Step(FighterAction.PUNCH, 25));			
	}
	public void queueKick(){
		steps.add(new Step(FighterAction.KICK, 18));
	}
	public void queueSpecialPunch(){
		steps.add(new Step(FighterAction.SPECIAL_PUNCH, 22));
	}
}
