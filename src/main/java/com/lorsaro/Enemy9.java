/*
 * An enemy fighter with 1350 health whose behaviour is split between updateAi, which counts cycle
 * frames and, once the count passes 75, resets it and queues a randomly chosen attack as Steps,
 * and updateFrame, which takes the next Step when the step timer runs out and maps moveFrame to a
 * pose, dealing damage on one exact frame per attack. takeDamage keeps comboCount of landed hits
 * and answers a repeated strength with a kick. moveFrame is shared: updateAi advances it, and the
 * one-frame STAND step each queue helper adds after an attack sends updateFrame to its default
 * branch, which zeroes it so the next attack starts at its first pose.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy9 extends EnemyFighter {
	private static final String TAG = Enemy9.class.getSimpleName();
	/**
	 * Strength of the previous takeDamage call; it starts at 0, so the first hit only triggers the
	 * kick when its strength is 0.
	 */
	private int lastInput = 0;
	/**
	 * Count of hits landed on this fighter; cleared when one of this fighter's own attacks lands
	 * on the opponent, or when a hit taken at four or more lands.
	 */
	protected int comboCount = 0;
	
	public Enemy9(String name, Bitmap image, int posX, int posY, int width,
			int height, int toolBarPadding) {
		super(name, image, posX, posY, width, height, toolBarPadding);
		health = 1350;
		maxHealth = health;
	}
	
	@Override
	public boolean takeDamage(int strength) {
		boolean landed;
		// Example: four landed hits bring comboCount to 4, so the fifth call passes true; if that
		// hit lands the count drops to 0, otherwise it stays at 4 and the next call passes true
		// again.
		if (comboCount >= 4) {
			landed = takeDamageDetailed(strength, true);
			if (landed == true) {
				comboCount = 0;
			}
		} else {
			landed = takeDamageDetailed(strength, false);
			if (landed == true) {
				comboCount++;
			}
		}
		
		// the same strength twice in a row is answered with a kick
		if (strength == lastInput) {
			queueKick();
		}
		// Recorded whether or not the hit landed, so a missed hit still sets the strength the next
		// call is compared with.
		lastInput = strength;
		return landed;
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
		} else if (cycleFrame > 75) {
			// Resetting to 1 rather than 0 means the next call's increment lands on 2 and skips
			// the base STAND step, unless the random decrement undoes that increment.
			cycleFrame = 1;
			// nextInt(10) yields 0 to 9. The first branch runs 50% of the time, taunt-special 20%,
			// taunt plus punch 10%, and the last 20%. The first and last branches queue the
			// same steps.
			int rolledDice = random.nextInt(10);
			if (rolledDice < 5) {
				queuePunch();
			} else if (rolledDice >= 5 && rolledDice <= 6) {
				queueTauntSpecial();
			} else if (rolledDice == 7) {
				queueTaunt();
				queuePunch();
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
		if (opponent.getHealth() > 0) {
			drawFrame(canvas);
		}
		drawBorder(canvas);
		drawHealthFill(canvas);
		int textX = dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * 0.6);
		int textY = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * 0.22);
		drawComboText(canvas, textX, textY);
	}
	@Override
	public void updateFrame(double fps) {
		//If the player is not busy do something, but was recently hurt, then continue hurt.
		if (action.equals(FighterAction.STAND) && steps.size() == 0 && hurt == true && health > 0) {
			stepTimer++;
			hurtFrames++;
			// hurtFrames runs 1 to 4 with the hit pose; the fifth call clears hurt and shows the
			// ready pose.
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
	
			// A step of length L lasts L + 1 updates, because stepTimer restarts at 0 and the
			// switch happens only once it exceeds L.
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
			// Zeroing cycleFrame means the next updateAi increment reaches 1 and queues the base
			// STAND step again.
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
				// These slow-device skips (0, 2, 5) must not include the hit frame 11, or the punch
				// would never deal damage.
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
					// Damage is dealt only when moveFrame equals 11, so the second frame of this
					// pose does not hit again; a landed hit clears this fighter's comboCount.
					if (moveFrame == 11) {
						if (opponent.takeDamage(45) == true) {
							comboCount = 0;
						}	
					}
				} else if (moveFrame >= 13 && moveFrame < 15) {
					setPose(4, R.drawable.enemy9_punch4);
				} else if (moveFrame >= 15 && moveFrame < 17) {
					setPose(5, R.drawable.enemy9_punch5);
				}
			} else if (action.equals(FighterAction.TAUNT)) {
				// None of the taunt frames deal damage, so any of them can be skipped on a slow
				// device.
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
					// Frame 5 is not in the slow-device skip list (0, 2, 8), so the kick always
					// reaches its hit.
					if (moveFrame == 5) {
						if (opponent.takeDamage(75) == true) {
							comboCount = 0;
						}	
					}
				} else if (moveFrame >= 7 && moveFrame < 9) {
					// The kick3 bitmap is shown again for pose 4, holding the extended kick for
					// two more frames.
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
						if (opponent.takeDamage(45) == true) {
							comboCount = 0;
						}	
					}
				} else if (moveFrame >= 8 && moveFrame < 10) {
					setPose(4, R.drawable.enemy9_special4);
				} else if (moveFrame >= 10 && moveFrame < 12) {
					setPose(5, R.drawable.enemy9_special5);
				}
			} else {
				moveFrame = 0;
				setPose(-1, R.drawable.enemy9_ready);
			}
		}
	}
	
	/**
	 * PUNCH lasts 17 frames so the step covers the last punch pose, which ends below moveFrame 17.
	 */
	public void queuePunch() {
		steps.add(new Step(FighterAction.PUNCH, 17));
		steps.add(new Step(FighterAction.STAND, 1));
	}
	public void queueKick() {
		steps.add(new Step(FighterAction.KICK, 13));
		steps.add(new Step(FighterAction.STAND, 1));
	}
	
	/**
	 * Taunt for 18 frames to cover the win poses up to 17, then the special punch for 12, each
	 * followed by a one-frame STAND that resets moveFrame between them.
	 */
	public void queueTauntSpecial() {
		steps.add(new Step(FighterAction.TAUNT, 18));
		steps.add(new Step(FighterAction.STAND, 1));
		steps.add(new Step(FighterAction.SPECIAL_PUNCH, 12));
		steps.add(new Step(FighterAction.STAND, 1));
	}
	
	public void queueTaunt() {
		steps.add(new Step(FighterAction.TAUNT, 18));
		steps.add(new Step(FighterAction.STAND, 1));
	}
}
