/*
 * Drives a computer-controlled fighter. updateAi advances the moveFrame and cycleFrame counters,
 * may queue a dodge, and once per cycle picks one of five attack sequences at random. updateFrame
 * and updateAction take queued Step entries from the inherited steps collection, then map the
 * current action and moveFrame to a sprite pose, dealing opponent damage on fixed frames. When fps
 * drops below 9, selected counter values are skipped so animations and cycles finish in fewer
 * calls.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class EnemyFighter2 extends EnemyFighter {
	private static final String TAG = EnemyFighter2.class.getSimpleName();
	protected int hitLimit=2;
	
	public EnemyFighter2(String name,Bitmap image,int posX,int posY,int width,int height,int toolBarPadding) {
		super(name,image,posX,posY,width,height,toolBarPadding);
	}
	
	@Override
	public void updateAi(double fps) {
		moveFrame++;
		cycleFrame++;
		maybeDodge(fps,30);
		// Below 9 fps an extra cycle frame is skipped.
		if (fps < 9.0 && cycleFrame % 5 == 0 && cycleFrame != 1 && cycleFrame != 70) {
			cycleFrame++;
		}
		// cycleFrame is 1 here only if it was 0 on entry, as after updateAction zeroes it. The
		// reset below stores 1, and the next call raises it to 2.
		if (cycleFrame == 1) {
			steps.add(new Step(FighterAction.STAND,10));
		} else if (cycleFrame > 70) {
			cycleFrame = 1;
			// nextInt(25) gives 0–24, so each five-wide bucket below selects one of the five moves
			// with probability 1/5.
			int tempInt=random.nextInt(25);
			// A new attack is queued only when nothing is pending, so a dodge or an unfinished
			// move is never stacked behind.
			if (steps.isEmpty()) {
				if (tempInt < 5) {
					queuePunch();
				} else if (tempInt < 10) {
					queueKick();
				} else if (tempInt < 15) {
					queueSpin();
				} else if (tempInt < 20) {
					queueTauntThenSpecial();
				} else {
					queueKick2();
				}
			}
		}
	}
	/**
	 * pending makes the chance roll once per stretch in which the opponent is neither standing nor
	 * dodging while this fighter has no queued steps; any tick where that condition fails clears
	 * it for the next roll.
	 */
	public void maybeDodge(double fps,int dodgeOdds) {
		if (steps.size()==0 && !opponent.action.equals(FighterAction.STAND) && !opponent.action.equals(FighterAction.DODGE)) {
			if (!pending) {
				pending=true;
				// With dodgeOdds 30, values 0–29 out of 100 succeed, a 30% chance.
				if (random.nextInt(100) < dodgeOdds) {
					queueDodge();
					// Called right away so the dodge step is taken and its pose set during this
					// same tick.
					updateFrame(fps);
				}
			}
		} else {
			pending=false;
		}
	}
	@Override
	public void draw(Canvas canvas) {
		if (canvas==null || frame==null)
			return;
		// The fighter sprite is hidden once the opponent is out of health, but the border, health
		// bar and combo text are still drawn.
		if (opponent==null || opponent.getHealth() > 0)
			drawFrame(canvas);
		drawBorder(canvas);
		drawHealthFill(canvas);
		// Combo text is placed at 60% of the width and 22% of the height of dstRect; for left 100,
		// right 300, top 50 and bottom 250 that gives x = 100 + 120 = 220 and y = 50 + 44 = 94.
		int x=dstRect.left + (int)Math.round((dstRect.right - dstRect.left) * 0.60);
		int y=dstRect.top + (int)Math.round((dstRect.bottom - dstRect.top) * 0.22);
		drawComboText(canvas,x,y);
	}
	@Override
	public boolean takeDamage(int damage) {
		return super.takeDamage(damage);
	}
	@Override
	public void updateFrame(double fps) {
		//If we are currently hurt, handle that here.
		if (action.equals(FighterAction.STAND) && steps.size()==0 && hurt && health > 0) {
			// stepTimer still advances so step timing keeps counting while updateAction is
			// bypassed.
			stepTimer++;
			hurtFrames++;
			// hurtFrames is raised before this check, so calls 1–4 show the hit pose and the fifth
			// returns to the ready pose.
			if (hurtFrames >= 5) {
				hurt=false;
				hurtFrames=0;
				setPose(1,R.drawable.enemy0_ready);
			} else {
				setPose(100,R.drawable.enemy0_hit1);
			}
		} else {
			hurt=false;
			updateAction(fps);
		}
	}
	public void updateAction(double fps) {
		stepTimer++;
		// A step lasts until stepTimer exceeds its frames value, and an empty queue falls back to
		// STAND.
		if (stepTimer > stepDuration) {
			stepTimer=0;
			if (steps.size() > 0) {
				Step step=steps.pop();
				action = step.action;
				stepDuration = step.frames;
			} else {
				action = FighterAction.STAND;
			}
		}
		// The knockout checks run after the step advance, so they override whatever step was just
		// taken.
		if (opponent.getHealth()<=0) {
			moveFrame=0;
			cycleFrame=0;
			action=FighterAction.STAND;
		} else if (health<=0) {
			action=FighterAction.KNOCKEDOUT;
			moveFrame=0;
			cycleFrame=0;
			setPose(-2,R.drawable.enemy0_knockout);
			action=FighterAction.STAND;
			stepDuration=20;
		} else if (action.equals(FighterAction.TAUNT)) {
			// Each move's pose table covers exactly as many moveFrame values as its queued step
			// duration: taunt 0–8 is 9, punch 0–14 is 15, kick, kick2 and spin are 19, 21 and 19,
			// and special spin 0–38 is 39.
			if (fps < 9.0 && (moveFrame == 1 || moveFrame == 5)) {
				moveFrame++;
			}
			if (moveFrame == 0 || moveFrame == 1 || moveFrame == 2) {
				setPose(0,R.drawable.enemy0_taunt1);
			} else if (moveFrame == 3 || moveFrame == 4) {
				setPose(1,R.drawable.enemy0_taunt2);
			} else if (moveFrame == 5 || moveFrame == 6) {
				setPose(2,R.drawable.enemy0_taunt3);
			} else if (moveFrame == 7 || moveFrame == 8) {
				setPose(2,R.drawable.enemy0_taunt4);
			}
		} else if (action.equals(FighterAction.PUNCH)) {
			if (fps < 9.0 && (moveFrame == 0 || moveFrame == 3)) {
				moveFrame++;
			}
			if (moveFrame == 0 || moveFrame == 1 || moveFrame == 2 || 
					moveFrame == 3 || moveFrame == 4) {
				setPose(1,R.drawable.enemy0_punch1);
			} else if (moveFrame == 5 || moveFrame == 6 || moveFrame == 7) {
				setPose(2,R.drawable.enemy0_punch1);
			} else if (moveFrame == 8 || moveFrame == 9) {
				setPose(3,R.drawable.enemy0_punch2);
			} else if (moveFrame == 10 || moveFrame == 11) {
				setPose(4,R.drawable.enemy0_punch3);
				// Damage is applied only on the first of the two hit-pose frames, so each pass
				// lands once.
				if (moveFrame == 10) 
					opponent.takeDamage(10);
			} else if (moveFrame == 12) {
				setPose(5,R.drawable.enemy0_punch4);
			} else if (moveFrame == 13 || moveFrame == 14) {
				setPose(6,R.drawable.enemy0_punch5);
			}
		} else if (action.equals(FighterAction.SPIN)) {
			if (fps < 9.0 && (moveFrame == 0 || moveFrame == 2 || 
					moveFrame == 5 || moveFrame == 14)) {
				moveFrame++;
			}
			if (moveFrame == 0 || moveFrame == 1 || moveFrame == 2 || 
					moveFrame == 3 || moveFrame == 4) {
				setPose(1,R.drawable.enemy0_special1);
			} else if (moveFrame == 5 || moveFrame == 6 || 
					moveFrame == 7 || moveFrame == 8 || moveFrame == 9 || moveFrame == 10) {
				setPose(2,R.drawable.enemy0_special1);
			} else if (moveFrame == 11 || moveFrame == 12) {
				setPose(3,R.drawable.enemy0_special2);
			} else if (moveFrame == 13 || moveFrame == 14) {
				setPose(4,R.drawable.enemy0_special3);
			} else if (moveFrame == 15 || moveFrame == 16) {
				setPose(5,R.drawable.enemy0_special4);
				if (moveFrame == 15) 
					opponent.takeDamage(14);
			} else if (moveFrame == 17 || moveFrame == 18) {
				setPose(6,R.drawable.enemy0_special5);
			}
		} else if (action.equals(FighterAction.SPECIAL_SPIN)) {
			// The skipped values never jump over a damage frame: 14 moves to 15, which is itself a
			// hit frame.
			if (fps < 9.0 && (moveFrame == 0 || moveFrame == 2 || 
				moveFrame == 5 || moveFrame == 14 || moveFrame == 20 || 
				moveFrame == 22 || moveFrame == 28 || moveFrame == 30 || 
				moveFrame == 38)) {
				moveFrame++;
			}
			if (moveFrame == 0 || moveFrame == 1 || moveFrame == 2 || 
					moveFrame == 3 || moveFrame == 4) {
				setPose(1,R.drawable.enemy0_special1);
			} else if (moveFrame == 5 || moveFrame == 6 || 
					moveFrame == 7 || moveFrame == 8 || moveFrame == 9 || moveFrame == 10) {
				setPose(2,R.drawable.enemy0_special1);
			} else if (moveFrame == 11 || moveFrame == 12) {
				setPose(3,R.drawable.enemy0_special2);
			} else if (moveFrame == 13 || moveFrame == 14) {
				setPose(4,R.drawable.enemy0_special3);
			} else if (moveFrame == 15 || moveFrame == 16) {
				setPose(5,R.drawable.enemy0_special4);
				// Special spin repeats the spin strike three times at frames 15, 25 and 35, for 30
				// damage in total versus 14 for a single spin.
				if (moveFrame == 15) 
					opponent.takeDamage(10);
			} else if (moveFrame == 17 || moveFrame == 18) {
				setPose(6,R.drawable.enemy0_special5);
			} else if (moveFrame == 19 || moveFrame == 20) {
				setPose(2,R.drawable.enemy0_special1);
			} else if (moveFrame == 21 || moveFrame == 22) {
				setPose(3,R.drawable.enemy0_special2);
			} else if (moveFrame == 23 || moveFrame == 24) {
				setPose(4,R.drawable.enemy0_special3);
			} else if (moveFrame == 25 || moveFrame == 26) {
				setPose(5,R.drawable.enemy0_special4);
				if (moveFrame == 25) 
					opponent.takeDamage(10);
			} else if (moveFrame == 27 || moveFrame == 28) {
				setPose(6,R.drawable.enemy0_special5);
			} else if (moveFrame == 29 || moveFrame == 30) {
				setPose(2,R.drawable.enemy0_special1);
			} else if (moveFrame == 31 || moveFrame == 32) {
				setPose(3,R.drawable.enemy0_special2);
			} else if (moveFrame == 33 || moveFrame == 34) {
				setPose(4,R.drawable.enemy0_special3);
			} else if (moveFrame == 35 || moveFrame == 36) {
				setPose(5,R.drawable.enemy0_special4);
				if (moveFrame == 35) 
					opponent.takeDamage(10);
			} else if (moveFrame == 37 || moveFrame == 38) {
				setPose(6,R.drawable.enemy0_special5);
			}
		} else if (action.equals(FighterAction.KICK2)) {
			if (fps < 9.0 && (moveFrame == 0 || moveFrame == 2 || 
					moveFrame == 5 || moveFrame == 14)) {
				moveFrame++;
			}
			if (moveFrame == 0 || moveFrame == 1 || moveFrame == 2 || 
					moveFrame == 3 || moveFrame == 4) {
				setPose(1,R.drawable.enemy0_kick1a);
			} else if (moveFrame == 5 || moveFrame == 6 || 
					moveFrame == 7 || moveFrame == 8 || moveFrame == 9 || moveFrame == 10) {
				setPose(2,R.drawable.enemy0_kick1a);
			} else if (moveFrame == 11) {
				setPose(3,R.drawable.enemy0_kick2a);
			} else if (moveFrame == 12) {
				setPose(4,R.drawable.enemy0_kick3a);
			} else if (moveFrame == 13) {
				setPose(5,R.drawable.enemy0_kick4a);
			} else if (moveFrame == 14) {
				setPose(6,R.drawable.enemy0_kick5a);
			} else if (moveFrame == 15 || moveFrame == 16) {
				setPose(7,R.drawable.enemy0_kick6a);
				if (moveFrame == 15) 
					opponent.takeDamage(14);
			} else if (moveFrame == 17) {
				setPose(8,R.drawable.enemy0_kick7a);
			} else if (moveFrame == 18) {
				setPose(9,R.drawable.enemy0_kick8a);
			} else if (moveFrame == 19) {
				setPose(10,R.drawable.enemy0_kick9a);
			} else if (moveFrame == 20) {
				setPose(11,R.drawable.enemy0_kick10a);
			}
		} else if (action.equals(FighterAction.KICK)) {
			if (fps < 9.0 && (moveFrame == 0 || moveFrame == 2 || 
					moveFrame == 5 || moveFrame == 14)) {
				moveFrame++;
			}
			if (moveFrame == 0 || moveFrame == 1 || moveFrame == 2 || 
					moveFrame == 3 || moveFrame == 4) {
				setPose(1,R.drawable.enemy0_kick1);
			} else if (moveFrame == 5 || moveFrame == 6 || 
					moveFrame == 7 || moveFrame == 8 || moveFrame == 9 || moveFrame == 10) {
				setPose(2,R.drawable.enemy0_kick1);
			} else if (moveFrame == 11 || moveFrame == 12) {
				setPose(3,R.drawable.enemy0_kick2);
			} else if (moveFrame == 13 || moveFrame == 14) {
				setPose(4,R.drawable.enemy0_kick3);
			} else if (moveFrame == 15 || moveFrame == 16) {
				setPose(5,R.drawable.enemy0_kick4);
				if (moveFrame == 15) 
					opponent.takeDamage(14);
			} else if (moveFrame == 17 || moveFrame == 18) {
				setPose(6,R.drawable.enemy0_kick5);
			}
		} else if (action.equals(FighterAction.DODGE)) {
			// The dodge pose holds for the whole DODGE step; moveFrame is not consulted.
			setPose(1000,R.drawable.enemy0_dodge);
		} else {
			// Any other action, including the one-tick STAND after each move, resets moveFrame to
			// 0 so the next move starts at its first pose.
			moveFrame=0;
			setPose(-1,R.drawable.enemy0_ready);
		}
	}
	/**
	 * Each queue method appends the move and then a one-tick STAND. The STAND step resets
	 * moveFrame between moves.
	 */
	public void queueKick() {
		steps.add(new Step(FighterAction.KICK,19));
		steps.add(new Step(FighterAction.STAND,1));
	}
	public void queueKick2() {
		steps.add(new Step(FighterAction.KICK2,21));
		steps.add(new Step(FighterAction.STAND,1));
	}
	public void queuePunch() {
		steps.add(new Step(FighterAction.PUNCH,15));
		steps.add(new Step(FighterAction.STAND,1));
	}
	public void queueSpin() {
		steps.add(new Step(FighterAction.SPIN,19));
		steps.add(new Step(FighterAction.STAND,1));
	}
	/**
	 * Queues four steps, ending in a ten-tick STAND, so the special spin is followed by a longer
	 * pause than the other moves.
	 */
	public void queueTauntThenSpecial() {
		steps.add(new Step(FighterAction.TAUNT,9));
		steps.add(new Step(FighterAction.STAND,1));
		steps.add(new Step(FighterAction.SPECIAL_SPIN,39));
		steps.add(new Step(FighterAction.STAND,10));
	}
	/**
	 * DODGE lasts 15 ticks, then a one-tick STAND returns to the ready pose.
	 */
	public void queueDodge() {
		steps.add(new Step(FighterAction.DODGE,15));
		steps.add(new Step(FighterAction.STAND,1));
	}

}
