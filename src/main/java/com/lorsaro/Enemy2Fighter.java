/*
 * Drives a computer-controlled opponent with 650 health. Each call to updateAi advances moveFrame
 * and cycleFrame, and about every 80 calls it picks a random combo and adds its Step entries to
 * the shared steps collection. updateFrame takes the next Step once stepTimer passes stepDuration.
 * It then turns the current action and moveFrame into a sprite pose and damages the opponent on
 * set frames. takeDamage counts hits taken since this fighter last landed one, and draw paints the
 * sprite, border, health bar and combo text.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy2Fighter extends EnemyFighter {
	/**
	 * Hits taken since this fighter last landed one of its own: takeDamage raises it, and the
	 * attack frames in updateFrame set it back to zero.
	 */
	private int hitStreak = 0;
	private final static String TAG = Enemy2Fighter.class.getSimpleName();
	public Enemy2Fighter(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding){
		super(name, image, posX, posY, width, height, toolBarPadding);
		health = 650;
		maxHealth = health;
	}
	@Override
	public void updateAi(double fps) {
		moveFrame++;
		cycleFrame++;
		// When fps is under 9, cycleFrame skips ahead at each multiple of 5, so a cycle ends
		// in fewer calls.
		if (fps < 9) {
			if (cycleFrame % 5 == 0 && cycleFrame != 1)
				cycleFrame++;
		}
		// True only when an increment lands on 1, as from the 0 that updateFrame sets once the
		// opponent is down. The reset below sets 1, but the next call moves it to 2, so this stand
		// is not queued every cycle.
		if (cycleFrame == 1) {
			steps.add(new Step(FighterAction.STAND, 10));
		} else if (cycleFrame > 80) {
			cycleFrame = 1;
			// nextInt(11) yields 0 to 10. Values 0-2 and 8 queue the spin punch (4 of 11), 3-7 the
			// special punch (5 of 11) and 9-10 the kick special (2 of 11).
			int num = random.nextInt(11);
			if (num < 3)
				queueSpinPunch();
			else if (num >= 3 && num <= 7)
				queueSpecialPunch();
			else if (num > 8)
				queueKickSpecial();
			else
				queueSpinPunch();
		}
	}
	@Override
	public void draw(Canvas canvas) {
		if (canvas != null && frame != null) {
			if (opponent.getHealth() > 0)
				drawFrame(canvas);
			drawBorder(canvas);
			drawHealthFill(canvas);
			// Combo text sits 60% across and 22% down the sprite box; a box with left 100 and
			// width 200 gives x = 100 + 120 = 220.
			int coordX = dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * .6);
			int coordY = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * .22);
			drawComboText(canvas, coordX, coordY);
		}
	}
	@Override
	public boolean takeDamage(int n){
		boolean hit;
		// The flag goes true only once four hits in a row have landed; hitStreak then restarts
		// from zero when that hit lands.
		if (hitStreak >= 4){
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
		// The hurt pose shows only while idle, because every other path clears hurt below. The
		// early return skips step popping and the action poses, though stepTimer still grows.
		if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt && health > 0){
			stepTimer++;
			hurtFrames++;
			if (hurtFrames >= 5){
				//reset the hurt flag
				hurt = false;
				hurtFrames = 0;
				setPose(1, R.drawable.enemy2_stand);
			} else {
				//draw the "hurt" pose
				setPose(100, R.drawable.enemy2_spin5);
			}
			return;
		}
		//reset the hurt flag
		hurt = false;
		stepTimer++;
		// With the strict comparison a step lasts stepDuration + 1 calls: a 20-frame step is
		// popped, runs while stepTimer counts 1 to 20, and the next one is popped when it reaches
		// 21.
		if (stepTimer > stepDuration) {
			// done with previous step
			stepTimer = 0;
			if (steps.size() > 0) {
				// there's a step waiting on the stack
				Step s = steps.pop();
				action = s.action;
				stepDuration = s.frames;
			} else {
				// no more steps, back to stand
				action = FighterAction.STAND;
			}
		}
		if (opponent.getHealth() <= 0) {
			moveFrame = 0;
			cycleFrame = 0;
			action = FighterAction.STAND;
		} else if (health <= 0) {
			// you're dead
			action = FighterAction.KNOCKEDOUT;
			moveFrame = 0;
			setPose(-2, R.drawable.enemy2_knockout1);
			action = FighterAction.STAND;
			stepDuration = 20;
		} else if (action.equals(FighterAction.PUNCH)) {
			// Below 9 fps moveFrame skips at 0, 4, 9 and 17. None of these is the hit frame 15, so
			// the skip never jumps over it.
			if (fps < 9){
				if (moveFrame == 0 || moveFrame == 0 + 4 || moveFrame == 0 + 9 || moveFrame == 0 + 17){
					moveFrame++;
				}
			}
			if (moveFrame < 4) {
				setPose(1, R.drawable.enemy2_punch1);
			} else if (moveFrame >= 4 && moveFrame < 8) {
				setPose(2, R.drawable.enemy2_punch2);
			} else if (moveFrame >= 8 && moveFrame < 12) {
				setPose(3, R.drawable.enemy2_punch3);
			} else if (moveFrame >= 12 && moveFrame < 15) {
				setPose(5, R.drawable.enemy2_punch5);
			} else if (moveFrame >= 15 && moveFrame < 16) {
				setPose(6, R.drawable.enemy2_punch6);
				if (moveFrame == 15) {
					// A landed 105-damage punch also clears hitStreak.
					if (opponent.takeDamage(35 * 3)) {
						//landed hit
						hitStreak = 0;
					}
				}
			} else if (moveFrame >= 16 && moveFrame < 20) {
				setPose(7, R.drawable.enemy2_punch7);
			}
		} else if (action.equals(FighterAction.SPIN)) {
			if (fps < 9){
				if (moveFrame == 0 || moveFrame == 0 + 4 || moveFrame == 0 + 9 || moveFrame == 0 + 12 || moveFrame == 0 + 16){
					moveFrame++;
				}
			}
			if (moveFrame < 3) {
				setPose(1, R.drawable.enemy2_spin1);
			} else if (moveFrame >= 3 && moveFrame < 7) {
				setPose(2, R.drawable.enemy2_spin2);
			} else if (moveFrame >= 7 && moveFrame < 10) {
				setPose(3, R.drawable.enemy2_spin3);
			} else if (moveFrame >= 10 && moveFrame < 13) {
				setPose(4, R.drawable.enemy2_spin4);
			} else if (moveFrame >= 13 && moveFrame < 16) {
				setPose(5, R.drawable.enemy2_spin5);
			} else if (moveFrame >= 16 && moveFrame < 19) {
				setPose(6, R.drawable.enemy2_spin6);
			}
		} else if (action.equals(FighterAction.KICK)) {
			if (fps < 9){
				if (moveFrame == 0 || moveFrame == 0 + 4 || moveFrame == 0 + 9 || moveFrame == 0 + 22){
					moveFrame++;
				}
			}
			if (moveFrame < 5) {
				setPose(1, R.drawable.enemy2_kick1);
			} else if (moveFrame >= 5 && moveFrame < 10) {
				setPose(2, R.drawable.enemy2_kick2);
			} else if (moveFrame >= 10 && moveFrame < 15) {
				setPose(3, R.drawable.enemy2_kick3);
			} else if (moveFrame >= 15 && moveFrame < 17) {
				setPose(4, R.drawable.enemy2_kick4);
				if (moveFrame == 15)
					if (opponent.takeDamage(20 * 3)){
						//landed hit
						hitStreak = 0;
					}
			} else if (moveFrame >= 17 && moveFrame < 19) {
				setPose(3, R.drawable.enemy2_kick3);
			} else if (moveFrame >= 19 && moveFrame < 20) {
				setPose(5, R.drawable.enemy2_kick4);
				// This second 25-damage hit of the kick leaves hitStreak untouched.
				if (moveFrame == 19)
					opponent.takeDamage(25);
			} else if (moveFrame >= 20 && moveFrame < 24) {
				setPose(5, R.drawable.enemy2_kick4);
			}
		} else if (action.equals(FighterAction.SPECIAL_PUNCH)) {
			if (fps < 9){
				if (moveFrame == 0 || moveFrame == 0 + 4 || moveFrame == 0 + 9 || moveFrame == 0 + 21 || moveFrame == 0 + 28){
					moveFrame++;
				}
			}
			if (moveFrame < 8) {
				setPose(1, R.drawable.enemy2_special1);
			} else if (moveFrame >= 8 && moveFrame < 17) {
				setPose(2, R.drawable.enemy2_special2);
			} else if (moveFrame >= 17 && moveFrame < 25) {
				setPose(3, R.drawable.enemy2_special3);
			} else if (moveFrame >= 25 && moveFrame < 27) {
				setPose(4, R.drawable.enemy2_special4);
				if (moveFrame == 25){
					if (opponent.takeDamage(170)){
						//special attack landed
						hitStreak = 0;
					}
				}
			} else if (moveFrame >= 27 && moveFrame < 32) {
				setPose(5, R.drawable.enemy2_special3);
			}
		} else {
			// Any other action, STAND included, resets moveFrame. That way a one-frame STAND step
			// between two attacks starts the next attack from its first pose.
			moveFrame = 0;
			setPose(-1, R.drawable.enemy2_stand);
		}
	}
	/**
	 * The one-frame STAND between SPIN and PUNCH resets moveFrame, so the punch animation starts
	 * at its first pose.
	 */
	public void queueSpinPunch(){
		steps.add(new Step(FighterAction.SPIN,20));
		steps.add(new Step(FighterAction.STAND,1));
		steps.add(new Step(FighterAction.PUNCH,20));
		steps.add(new Step(FighterAction.STAND,30));
	}
	
	public void queueKickSpecial(){
		steps.add(new Step(FighterAction.KICK,25));
		steps.add(new Step(FighterAction.STAND,1));
		steps.add(new Step(FighterAction.SPECIAL_PUNCH,32));
		steps.add(new Step(FighterAction.STAND,40));
	}
	
	public void queueSpecialPunch(){
		steps.add(new Step(FighterAction.SPECIAL_PUNCH,32));
		steps.add(new Step(FighterAction.STAND,20));
	}
	
}
