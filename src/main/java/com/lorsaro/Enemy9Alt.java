/*
 * A variant of Enemy9 with 1150 health, a cycle that ends after 70 counts instead of 75, a kick
 * added to the taunt-and-punch branch, and harder hits: punch 55, kick 150 and special 115.
 * takeDamage and the queue helpers are inherited, so comboCount, lastInput and the
 * repeated-strength kick work as in Enemy9. updateFrame keeps Enemy9's pose timings and bitmaps,
 * changing only the damage values.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy9Alt extends Enemy9 {
	private static final String TAG = Enemy9Alt.class.getSimpleName();
	
	public Enemy9Alt(String name, Bitmap image, int posX, int posY, int width,
			int height, int toolBarPadding) {
		super(name, image, posX, posY, width, height, toolBarPadding);
		// Set after the Enemy9 constructor, overwriting its 1350; maxHealth is copied afterwards
		// so it also becomes 1150.
		health = 1150;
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
			// The cycle ends once cycleFrame exceeds 70, so attacks are chosen more often than in
			// Enemy9.
			cycleFrame = 1;
			// Values 0 to 4 queue a punch (50%), 5 to 6 a taunt and special (20%), 7 a taunt,
			// punch and kick (10%), and 8 to 9 a punch (20%).
			int rolledDice = random.nextInt(10);
			if (rolledDice < 5) {
				queuePunch();
			} else if (rolledDice >= 5 && rolledDice <= 6) {
				queueTauntSpecial();
			} else if (rolledDice == 7) {
				queueTaunt();
				queuePunch();
				// The kick's steps are added after the punch's STAND step, so moveFrame is zeroed
				// before the kick's first pose.
				queueKick();
			} else {
				queuePunch();
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas == null || image == null) {
			return;
		}
		int heightOffSet = height - image.getHeight() - height / 12;
		if (opponent.getHealth() > 0) {
			drawFrame(canvas);
		}
		drawBorder(canvas);
		drawHealthFill(canvas);
		// Combo text sits 60% across and 22% down the destination rectangle; for a rectangle 200
		// wide and 100 tall this gives left + 120 and top + 22.
		int textX = dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * 0.6);
		int textY = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * 0.22);
		drawComboText(canvas, textX, textY);
	}
	@Override
	public void updateFrame(double fps) {
		//If the player is not busy do something, but was recently hurt, then continue hurt.
		if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt == true && health > 0) {
			// stepTimer still advances while the hurt pose is held.
			stepTimer++;
			hurtFrames++;
			if (hurtFrames >= 5) {
				hurt = false;
				hurtFrames = 0;
				setPose(1, R.drawable.enemy9_ready);
			} else {
				setPose(100, R.drawable.enemy9_hit3);
			}
		} else {
			hurt = false;
			stepTimer++;
	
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
			if (opponent.getHealth() <= 0) {
				moveFrame = 0;
				cycleFrame = 0;
				action = FighterAction.STAND;
			} else if (health <= 0) {
				action = FighterAction.KNOCKEDOUT;
				moveFrame = 0;
				setPose(-2, R.drawable.enemy9_knockout1);
				action = FighterAction.STAND;
				stepDuration = 20;
			} else if (action.equals(FighterAction.PUNCH)) {
				if (fps < 9.0
						&& (moveFrame == 0 || moveFrame == 2 || moveFrame == 5)) {
						moveFrame++;
				}
							
				if (moveFrame < 9) {
					setPose(1, R.drawable.enemy9_punch1);
				} else if (moveFrame >= 9 && moveFrame < 11) {
					setPose(2, R.drawable.enemy9_punch2);
				} else if (moveFrame >= 11 && moveFrame < 13) {
					setPose(3, R.drawable.enemy9_punch3);
					if (moveFrame == 11) {
						// Same hit frame 11 as Enemy9, but 55 damage instead of 45.
						if (opponent.takeDamage(55) == true) {
							comboCount = 0;
						}	
					}
				} else if (moveFrame >= 13 && moveFrame < 15) {
					setPose(4, R.drawable.enemy9_punch4);
				} else if (moveFrame >= 15 && moveFrame < 17) {
					setPose(5, R.drawable.enemy9_punch5);
				}
			} else if (action.equals(FighterAction.TAUNT)) {
				if (fps < 9.0
						&& (moveFrame == 0 || moveFrame == 2 || moveFrame == 7 || moveFrame == 12 || moveFrame == 15)) {
						moveFrame++;
				}
							
				if (moveFrame < 5) {
					setPose(1, R.drawable.enemy9_win1);
				} else if (moveFrame >= 5 && moveFrame < 10) {
					setPose(2, R.drawable.enemy9_win2);
				} else if (moveFrame >= 10 && moveFrame < 14) {
					setPose(3, R.drawable.enemy9_win3);
				} else if (moveFrame >= 14 && moveFrame < 16) {
					setPose(4, R.drawable.enemy9_win4);
				} else if (moveFrame >= 16 && moveFrame < 18) {
					setPose(5, R.drawable.enemy9_win5);
				}
			} else if (action.equals(FighterAction.KICK)) {
				if (fps < 9.0
						&& (moveFrame == 0 || moveFrame == 2  || moveFrame == 8)) {
						moveFrame++;
				}
				
				if (moveFrame < 3) {
					setPose(1, R.drawable.enemy9_kick1);
				} else if (moveFrame >= 3 && moveFrame < 5) {
					setPose(2, R.drawable.enemy9_kick2);
				} else if (moveFrame >= 5 && moveFrame < 7) {
					setPose(3, R.drawable.enemy9_kick3);
					if (moveFrame == 5) {
						// 150 damage on frame 5, twice Enemy9's kick; a landed hit clears
						// comboCount.
						if (opponent.takeDamage(150) == true) {
							comboCount = 0;
						}	
					}
				} else if (moveFrame >= 7 && moveFrame < 9) {
					setPose(4, R.drawable.enemy9_kick3);
				} else if (moveFrame >= 9 && moveFrame < 11) {
					setPose(5, R.drawable.enemy9_kick4);
				} else if (moveFrame >= 11 && moveFrame < 13) {
					setPose(6, R.drawable.enemy9_kick5);
				}
			} else if (action.equals(FighterAction.SPECIAL_PUNCH)) {
				if (fps < 9.0
						&& (moveFrame == 0 || moveFrame == 2 || moveFrame == 6)) {
						moveFrame++;
				}
							
				if (moveFrame < 5) {
					setPose(1, R.drawable.enemy9_special1);
				} else if (moveFrame >= 5 && moveFrame < 7) {
					setPose(2, R.drawable.enemy9_special2);
				} else if (moveFrame >= 7 && moveFrame < 8) {
					setPose(3, R.drawable.enemy9_special3);
					if (moveFrame == 7) {
						// 115 damage on frame 7, which is outside the skip list (0, 2, 6).
						if (opponent.takeDamage(115) == true) {
							comboCount = 0;
						}	
					}
				} else if (moveFrame >= 8 && moveFrame < 10) {
					setPose(4, R.drawable.enemy9_special4);
				} else if (moveFrame >= 10 && moveFrame < 12) {
					setPose(5, R.drawable.enemy9_special5);
				}
			} else {
				// Any other action, including the one-frame STAND between attacks, zeroes
				// moveFrame and shows the ready pose.
				moveFrame = 0;
				setPose(-1, R.drawable.enemy9_ready);
			}
		}
	}
	
}
