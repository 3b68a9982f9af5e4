/*
 * Extends Enemy7Opponent into a tougher variant with 1300 health and a second mode chosen by the
 * inherited stopped flag. Before stop, a plan is made every 60 cycles, every accepted hit costs
 * only 2 health, and the attacks match the parent apart from punch timing. Once stopped, the
 * random plan gives way to punch combos, separate punch images and poses are used, and hits pass
 * through at full value. stop clears the queued steps the first time it runs, so stopped mode
 * starts from an empty queue. Damage still goes through the parent's takeDamage, so its hit streak
 * and flag still apply.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class Enemy7aOpponent extends Enemy7Opponent {

	private static final String TAG = Enemy7aOpponent.class.getSimpleName();
	/**
	 * Set by the first stop call, so later calls keep their queued steps.
	 */
	private boolean				queueCleared = false;

	public Enemy7aOpponent( String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding ) {
		super( name, image, posX, posY, width, height, toolBarPadding );

		health = 1300;
		maxHealth = health;
	}

	/**
	 * Unlike the parent, the one-in-twenty slowdown holds back cycleFrame rather than moveFrame,
	 * and no cap limits the queued steps.
	 */
	public void updateAi( double fps ) {
		moveFrame += 1;
		cycleFrame += 1;
		if ( random.nextInt( 20 ) == 0 ) cycleFrame -= 1; // slow AI

		if ( fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1 ) cycleFrame += 1; // catch up on slow devices
		if ( cycleFrame == 1 ) {
			steps.add( new Step( FighterAction.STAND, 10 ) );
		} else if ( cycleFrame > 60 && !stopped ) {

				cycleFrame = 1;
				// rnd 0–4 gives kick, punch, kick. 5–6 gives punch and two specials. 7 gives kick,
				// punch, special. 8 gives kick and two punches. 9 matches no branch, so that cycle
				// queues nothing although cycleFrame is still reset.
				int rnd = random.nextInt( 10 );

				if ( rnd < 5 ) {
					queueTauntCombo();
					queueKickCombo();
					queuePunchCombo();
					queueKickCombo();
					queueIdle();
				} else if ( rnd >= 5 && rnd <= 6 ) {
					queueTauntCombo();
					queuePunchCombo();
					queueSpecialCombo();
					queueSpecialCombo();
					queueIdle();
				} else if ( rnd == 7 ) {
					queueTauntCombo();
					queueKickCombo();
					queuePunchCombo();
					queueSpecialCombo();
					queueIdle();
				} else if ( rnd == 8 ) {
					queueTauntCombo();
					queueKickCombo();
					queuePunchCombo();
					queuePunchCombo();
					queueIdle();
				}
		} else if (cycleFrame > 60 && stopped ) {
			queuePunchCombo();
		}
	}

	public void draw(Canvas canvas) {
		if ( canvas != null && frame != null ) {
			int		textX, textY;

			// Same drawing steps as the parent: the own frame only while the opponent is alive,
			// then the border, the health fill and the combo text at 60% across and 22% down.
			if ( opponent.getHealth() > 0 ) drawFrame( canvas );
			drawBorder( canvas );
			drawHealthFill( canvas );

			textX = dstRect.left + (int) Math.round( ( dstRect.right - dstRect.left ) * 0.60 );
			textY = dstRect.top + (int) Math.round( ( dstRect.bottom - dstRect.top ) * 0.22 );
			drawComboText( canvas, textX, textY );
		}
	}

	public boolean takeDamage(int damage) {
		boolean	bResult = false;

		// A hit is ignored, and false returned, when the fighter is inactive, already at 0 health,
		// or in a LEFT or DODGE action.
		if ( isActive() && health > 0 && !getAction().equals(FighterAction.LEFT) && !getAction().equals(FighterAction.DODGE) ) {
			Log.d( TAG, "action = " + opponent.getAction() );
			/* Full damage only once stopped; otherwise every hit counts as 2 */
			if ( stopped ) {

					// When stopped, a damage of 16 becomes 150 and any other value passes
					// unchanged. For example 16 → 150 and 35 → 35, while before stopping 35 → 2.
					if (damage == 16 ) {
						super.takeDamage( 150 );
					} else {
						super.takeDamage( damage );
					}
			} else {
				super.takeDamage( 2 );
			}
		// Returns true once the guard passes, whatever the parent's takeDamage returned.
		bResult = true;
		}

		return bResult;
	}

	public void stop() {
		// The parent's stop runs first, and only then is the queue cleared.
		super.stop();
		/* Drop the queued AI steps the first time only */
		if (!queueCleared) {
			steps.clear();
			queueCleared = true;
		}
	}

	/**
	 * updateFrame( double fps );
	 * 
	 * double fps the average frame rate
	 * 
	 */
	public void updateFrame( double fps ) {
		// Once stopped, the hit reaction is skipped and the else branch clears hurt on every call.
		if ( !stopped && action.equals( FighterAction.STAND ) && steps.size() == 0 && hurt && health > 0 ) {
			stepTimer += 1;
			hurtFrames += 1;

			if (hurtFrames >= 5) {
				hurt = false;
				hurtFrames = 0;
				setPose( 1, R.drawable.enemy7_ready );
			} else {
				setPose( 100, R.drawable.enemy7_hit2 );
			}
		} else {
			hurt = false;
			stepTimer += 1;

			if ( stepTimer > stepDuration ) {
				stepTimer = 0;

				if ( steps.size() > 0 ) {
					Step currentStep = steps.pop();
					action = currentStep.action;
					stepDuration = currentStep.frames;
				} else {
					action = FighterAction.STAND;
				}
			}

			if (opponent.getHealth() <= 0) {
				moveFrame = 0;
				cycleFrame = 0;
				action = FighterAction.STAND;
			} else if ( health <= 0 ) {
				action = FighterAction.KNOCKEDOUT;
				moveFrame = 0;
				// The knockout image follows the mode, so a knockout after stop shows its own
				// stopped image.
				if ( !stopped ) {
					setPose( -2, R.drawable.enemy7_knockout1 );
				} else {
					setPose( -2, R.drawable.enemy7a_knockout2 );
				}
				action = FighterAction.STAND;
				stepDuration = 20;
			} else if ( action.equals( FighterAction.PUNCH ) ) {
				if ( !stopped ) {
					if ( fps < 9 && ( moveFrame == 0 || moveFrame == 7 ) ) moveFrame += 1;

					// Unstopped punch poses are 0–4, 5–9, 10–12, 13–14 and 15–17, with 35 damage
					// at moveFrame 6, one frame later than the parent. The slow-device skips at 0
					// and 7 leave frame 6 reachable.
					if ( moveFrame < 5 ) {
						setPose( 1, R.drawable.enemy7_punch1 );
					} else if ( moveFrame >= 5 && moveFrame < 10 ) {
						setPose( 2, R.drawable.enemy7_punch2 );
						if (moveFrame == 6) {
							if (opponent.takeDamage(35))	consecutiveAttacks = 0;
						}
					} else if ( moveFrame >= 10 && moveFrame < 13 ) {
						setPose( 3, R.drawable.enemy7_punch3 );
					} else if ( moveFrame >= 13 && moveFrame < 15 ) {
						setPose( 4, R.drawable.enemy7_punch4 );
					} else if ( moveFrame >= 15 && moveFrame < 18 ) {
						setPose( 5, R.drawable.enemy7_punch5 );
					}
				} else {
					// The stopped punch skips frames 0, 12 and 16 below 9 fps and hits for 15 at
					// frame 8. A skip placed at 8 would step over the hit.
					if ( fps < 9 && ( moveFrame == 0 || moveFrame == 12 ||moveFrame == 16)) {
						moveFrame += 1;
					}

					// Stopped punch poses are 0–2, 3–6, 7–9, 10–14 and 15–17. The inherited
					// 18-frame punch step lasts 19 calls, enough to reach 17.
					if ( moveFrame < 3 ) {
						setPose( 1, R.drawable.enemy7a_punch1 );
					} else if ( moveFrame >= 3 && moveFrame < 7 ) {
						setPose( 2, R.drawable.enemy7a_punch2 );
					} else if ( moveFrame >= 7 && moveFrame < 10 ) {
						setPose( 3, R.drawable.enemy7a_punch3 );
						if (moveFrame == 8) {
							if (opponent.takeDamage(15))	consecutiveAttacks = 0;
						}
					} else if ( moveFrame >= 10 && moveFrame < 15 ) {
						setPose( 4, R.drawable.enemy7a_punch4 );
					} else if ( moveFrame >= 15 && moveFrame < 18 ) {
						setPose( 5, R.drawable.enemy7a_punch5 );
					}
				}
			} else if ( action.equals( FighterAction.TAUNT ) ) {
				// The taunt and kick branches match the parent frame for frame.
				if ( ( fps < 9 && ( moveFrame == 0 || moveFrame == 7 ) ) || moveFrame == 14 ) moveFrame += 1;

				if ( moveFrame < 4 ) {
					setPose( 1, R.drawable.enemy7_win1 );
				} else if ( moveFrame >= 4 && moveFrame < 8 ) {
					setPose( 2, R.drawable.enemy7_win2 );
				} else if ( moveFrame >= 8 && moveFrame < 12 ) {
					setPose( 3, R.drawable.enemy7_win3 );
				} else if ( moveFrame >= 12 && moveFrame < 13 ) {
					setPose( 4, R.drawable.enemy7_win4 );
				} else if ( moveFrame >= 13 && moveFrame < 16 ) {
					setPose( 5, R.drawable.enemy7_win5 );
				}
			} else if ( action.equals( FighterAction.KICK ) ) {
				if ( fps < 9 && moveFrame == 0 ) moveFrame += 1;

				if ( moveFrame < 5 ) {
					setPose( 1, R.drawable.enemy7_kick1 );
				} else if ( moveFrame >= 5 && moveFrame < 7 ) {
					setPose( 2, R.drawable.enemy7_kick2 );
				} else if ( moveFrame >= 7 && moveFrame < 9 ) {
					setPose( 3, R.drawable.enemy7_kick3 );
					if (moveFrame == 7) {
						if (opponent.takeDamage(35))	consecutiveAttacks = 0;
					}
				} else if ( moveFrame >= 9 && moveFrame < 11 ) {
					setPose( 4, R.drawable.enemy7_kick3 );
				} else if ( moveFrame >= 11 && moveFrame < 12 ) {
					setPose( 5, R.drawable.enemy7_kick4 );
				} else if ( moveFrame >= 12 && moveFrame < 13 ) {
					setPose( 6, R.drawable.enemy7_kick5 );
				}
			} else if ( action.equals( FighterAction.SPECIAL_PUNCH ) ) {
				if ( fps < 9 && moveFrame == 0 ) moveFrame += 1;

				// Special poses are 0–2, 3–4, 5–6 on special3_1, 7–8, 9 with 180 damage, then 10,
				// 11 and 12.
				if ( moveFrame < 3 ) {
					setPose( 1, R.drawable.enemy7_special1 );
				} else if ( moveFrame >= 3 && moveFrame < 5 ) {
					setPose( 2, R.drawable.enemy7_special2 );
				} else if ( moveFrame >= 5 && moveFrame < 5 ) {
					setPose( 3, R.drawable.enemy7_special3 );
				} else if ( moveFrame >= 5 && moveFrame < 7 ) {
					setPose( 4, R.drawable.enemy7_special3_1 );
				} else if ( moveFrame >= 7 && moveFrame < 9 ) {
					setPose( 5, R.drawable.enemy7_special3_2 );
				} else if ( moveFrame >= 9 && moveFrame < 10 ) {
					setPose( 6, R.drawable.enemy7_special3_3 );
					if (moveFrame == 9) {
						if (opponent.takeDamage(180))	consecutiveAttacks = 0;
					}
				} else if ( moveFrame >= 10 && moveFrame < 11 ) {
					setPose( 3, R.drawable.enemy7_special3 );
				} else if ( moveFrame >= 11 && moveFrame < 12 ) {
					setPose( 4, R.drawable.enemy7_special4 );
				} else if ( moveFrame >= 12 && moveFrame < 13 ) {
					setPose( 5, R.drawable.enemy7_special5 );
				}
			} else {
				// The idle branch zeroes moveFrame and shows the ready image for the current mode.
				moveFrame = 0;
				if (!stopped) {
					setPose( -1, R.drawable.enemy7_ready );
				} else {
					setPose( -1, R.drawable.enemy7a_ready );
				}
			}
		}
	}
}
