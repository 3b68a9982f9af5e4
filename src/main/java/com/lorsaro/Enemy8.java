package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Opponent built on Enemy8Opponent; the combos and taunts called below come from the parent and
 * are only queued here. playSound is Fighter2's, which plays nothing for a fighter on the right.
 */
public class Enemy8 extends Enemy8Opponent {
	private static final String TAG = Enemy8.class.getSimpleName();
	
	public Enemy8(String name, Bitmap image, int posX, int posY, int width,
			int height, int toolBarPadding) {
		super(name, image, posX, posY, width, height, toolBarPadding);
		// maxHealth is copied after health is set so both start equal.
		health = 1050;
		maxHealth = health;
	}

	@Override
	public void updateAi(double fps) {
		// advance the cycle and move counters
		cycleFrame++;
		moveFrame++;

		// don't always choose the first move
		if (random.nextInt(20) == 0) {
			cycleFrame--;
		}

		// below 9 fps, skip every 5th cycle frame
		if (fps < 9.0 && cycleFrame % 5 == 0
				&& cycleFrame != 1) {
			cycleFrame++;
		}

		// set the base "look/animate" state of every cycle.
		if (cycleFrame == 1) {
			steps.add(new Step(FighterAction.STAND, 10));
			// Finish cycles, and choose the next action.
		} else if (cycleFrame > 70) {
			// Resetting to 1 ends the cycle. Below 9 fps the cycle is shorter because every fifth
			// count is skipped.
			cycleFrame = 1;
			// nextInt(10) yields 0 to 9, so the branches below are taken 50%, 20%, 10% and 20% of
			// the time.
			int attackNumber = random.nextInt(10);
			if (attackNumber < 5) {
				queueTauntAction();

				queueKickCombo();
				queuePunchCombo();
				playSound();
				playSound();
			} else if (attackNumber >= 5 && attackNumber <= 6) {
				queueTauntAction();
				queueTauntSpecialCombo();
				playSound();
			} else if (attackNumber == 7) {
				queueTauntAction();
				queuePunchCombo();
				queuePunchCombo();
				queuePunchCombo();
				playSound();
				playSound();
			} else {
				queuePunchCombo();
				queuePunchCombo();
				playSound();
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas == null || image == null) {
			return;
		}
		int heightOffSet = height - image.getHeight() - height / 12;
		// The fighter sprite is hidden once the opponent is down, but the border, health bar and
		// combo text are still drawn.
		if (opponent.getHealth() > 0) {
			drawFrame(canvas);
		}
		drawBorder(canvas);
		drawHealthFill(canvas);
		// Combo text sits 60% across and 22% down the destination rect; a 200 by 300 rect puts it
		// 120 right and 66 down from its top-left corner.
		int textX = dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * 0.6);
		int textY = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * 0.22);
		drawComboText(canvas, textX, textY);
	}
	
	@Override
	public boolean takeDamage(int dmg) {
		boolean landed = super.takeDamage(dmg);
		// a hit of strength 15 is answered with a kick combo
		if (dmg == 15) { 
			queueKickCombo();
		}
		
		return landed;
	}
	@Override
	public void updateFrame(double fps) {
		//If the player is not busy do something, but was recently hurt, then continue hurt.
		if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt == true && health > 0) {
			// stepTimer still advances so the step timer keeps running while the hurt pose is
			// held.
			stepTimer++;
			hurtFrames++;
			// The hurt pose is held for five updates, then the ready pose returns.
			if (hurtFrames >= 5) {
				hurt = false;
				hurtFrames = 0;
				setPose(1, R.drawable.enemy8_ready);
			} else {
				setPose(100, R.drawable.enemy8_hit4);
			}
		} else {
			hurt = false;
			stepTimer++;
	
			// A step of length L lasts L + 1 updates: stepTimer restarts at 0 and the switch
			// happens only once it exceeds L.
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
			// While the opponent is down, the counters are cleared on every update so no attack
			// frames run.
			if (opponent.getHealth() <= 0) {
				moveFrame = 0;
				cycleFrame = 0;
				action = FighterAction.STAND;
			} else if (health <= 0) {
				action = FighterAction.KNOCKEDOUT;
				moveFrame = 0;
				setPose(-2, R.drawable.enemy8_knockout1);
				action = FighterAction.STAND;
				stepDuration = 20;
			} else if (action.equals(FighterAction.PUNCH)) {
				// Below 9 fps these values are stepped past to shorten the wind-up. A hit frame put
				// in this list would be jumped over and never deal damage.
				if (fps < 9.0
						&& (moveFrame == 0 || moveFrame == 2 || moveFrame == 5)) {
						moveFrame++;
				}
							
				if (moveFrame < 10) {
					setPose(1, R.drawable.enemy8_punch1);
				} else if (moveFrame >= 10 && moveFrame < 12) {
					setPose(2, R.drawable.enemy8_punch2);
					if (moveFrame == 11) {
						// Damage is tied to frame 11 alone, so each punch lands once.
						if (opponent.takeDamage(40) == true) {
							consecutiveAttacks = 0;
						}	
					}
				} else if (moveFrame >= 12 && moveFrame < 14) {
					setPose(3, R.drawable.enemy8_punch3);
				} else if (moveFrame >= 14 && moveFrame < 15) {
					setPose(4, R.drawable.enemy8_punch4);
				} else if (moveFrame >= 15 && moveFrame < 17) {
					setPose(5, R.drawable.enemy8_punch5);
				}
			} else if (action.equals(FighterAction.TAUNT)) {
				if (fps < 9.0
						&& (moveFrame == 0 || moveFrame == 5 || moveFrame == 9 || moveFrame == 19)) {
						moveFrame++;
				}
							
				if (moveFrame < 3) {
					setPose(1, R.drawable.enemy8_win1);
				} else if (moveFrame >= 3 && moveFrame < 14) {
					setPose(2, R.drawable.enemy8_win2);
				} else if (moveFrame >= 14 && moveFrame < 16) {
					setPose(3, R.drawable.enemy8_win3);
				} else if (moveFrame >= 16 && moveFrame < 18) {
					setPose(4, R.drawable.enemy8_win4);
				} else if (moveFrame >= 18 && moveFrame < 20) {
					setPose(5, R.drawable.enemy8_win5);
				}
			} else if (action.equals(FighterAction.KICK)) {
				if (fps < 9.0
						&& (moveFrame == 0)) {
						moveFrame++;
				}
				
				if (moveFrame < 5) {
					setPose(1, R.drawable.enemy8_kick1);
				} else if (moveFrame >= 5 && moveFrame < 7) {
					setPose(2, R.drawable.enemy8_kick2);
				} else if (moveFrame >= 7 && moveFrame < 8) {
					setPose(3, R.drawable.enemy8_kick3);
					if (moveFrame == 7) {
						if (opponent.takeDamage(45) == true) {
							consecutiveAttacks = 0;
						}	
					}
				} else if (moveFrame >= 8 && moveFrame < 10) {
					setPose(4, R.drawable.enemy8_kick3);
				} else if (moveFrame >= 10 && moveFrame < 11) {
					setPose(5, R.drawable.enemy8_kick4);
				} else if (moveFrame >= 11 && moveFrame < 13) {
					setPose(6, R.drawable.enemy8_kick5);
				}
			} else if (action.equals(FighterAction.SPECIAL_PUNCH)) {
				if (fps < 9.0
						&& (moveFrame == 0 || moveFrame == 5 || moveFrame == 8)) {
						moveFrame++;
				}
							
				if (moveFrame < 12) {
					setPose(1, R.drawable.enemy8_special1);
				} else if (moveFrame >= 12 && moveFrame < 14) {
					setPose(2, R.drawable.enemy8_special2);
				} else if (moveFrame >= 14 && moveFrame < 16) {
					setPose(3, R.drawable.enemy8_special3);
					if (moveFrame == 14) {
						// The special deals two hits, 100 on frame 14 and 45 on frame 16.
						opponent.takeDamage(100);
					}
				} else if (moveFrame >= 16 && moveFrame < 18) {
					setPose(4, R.drawable.enemy8_special4);
					if (moveFrame == 16) {
						if (opponent.takeDamage(45) == true) {
							consecutiveAttacks = 0;
						}	
					}
				} else if (moveFrame >= 18 && moveFrame < 20) {
					setPose(5, R.drawable.enemy8_special4_1);
				} else if (moveFrame >= 20 && moveFrame < 23) {
					setPose(6, R.drawable.enemy8_special5);
				}
			} else {
				// Any other action resets moveFrame so the next attack starts from its first
				// pose.
				moveFrame = 0;
				setPose(-1, R.drawable.enemy8_ready);
			}
		}
	}
}
