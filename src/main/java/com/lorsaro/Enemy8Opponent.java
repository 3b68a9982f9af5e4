/*
 * Runs another computer-controlled fighter on the same pattern as Enemy7Opponent, but as a direct
 * EnemyFighter subclass with its own hit streak, 1050 health and its own images. updateAi queues a
 * random plan every 80 cycles. updateFrame pops steps using stepTimer and maps moveFrame to poses
 * and damage frames. takeDamage passes the flag on the fifth accepted hit in a row. Its special
 * move comes after a taunt in one queued combo and deals two hits.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy8Opponent extends EnemyFighter {

	private static final String TAG = Enemy8Opponent.class.getSimpleName();
	protected int	consecutiveAttacks = 0;

	public Enemy8Opponent( String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding ) {
		super( name, image, posX, posY, width, height, toolBarPadding );

		health = 1050;
		maxHealth = health;
	}

	public void updateAi( double fps ) {
		moveFrame += 1;
		cycleFrame += 1;
		// Here the one-in-twenty slowdown holds back cycleFrame, and no cap limits the queued
		// steps.
		if ( random.nextInt( 20 ) == 0 ) cycleFrame -= 1; // slow AI
		if ( fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1 ) cycleFrame += 1; // catch up on slow devices

		if ( cycleFrame == 1 ) {
			steps.add( new Step( FighterAction.STAND, 10 ) );
		} else if ( cycleFrame > 80 ) {

			cycleFrame = 1;
			// rnd 0–4 gives kick, punch, kick. 5–6 gives taunt then special. 7–8 gives three
			// punches. 9 gives one punch. Every plan ends with a 35-frame idle.
			int rnd = random.nextInt( 10 );

			if ( rnd < 5 ) {
				queueKickCombo();
				queuePunchCombo();
				queueKickCombo();
				queueIdle();
			} else if ( rnd >= 5 && rnd <= 6 ) {
				queueTauntSpecialCombo();
				queueIdle();
			} else if ( rnd == 7 || rnd == 8 ) {
				queuePunchCombo();
				queuePunchCombo();
				queuePunchCombo();
				queueIdle();
			} else {
				queuePunchCombo();
				queueIdle();
			}
		}
	}

	public void draw(Canvas canvas) {
		if ( canvas != null && frame != null ) {
			int		textX, textY;

			int	screenMargin = height/12;
			int top = height-frame.getHeight()-screenMargin;

			// As in Enemy7Opponent, the own frame is drawn only while the opponent is alive, and
			// the combo text goes 60% across and 22% down dstRect.
			if ( opponent.getHealth() > 0 ) drawFrame( canvas );
			drawBorder( canvas );
			drawHealthFill( canvas );

			textX = dstRect.left + (int) Math.round( ( dstRect.right - dstRect.left ) * 0.60 );
			textY = dstRect.top + (int) Math.round( ( dstRect.bottom - dstRect.top ) * 0.22 );
			drawComboText( canvas, textX, textY );
		}
	}

	public boolean takeDamage(int damage) {
		/* After 4 consecutive hits, the next hit is taken with the detailed flag set. */
		boolean bResult = false;
		// This counter is separate from Enemy7Opponent's because this class does not extend it.
		// Counts 0–3 pass false and rise to 4, then the next accepted hit passes true and the
		// count returns to 0.
		if (consecutiveAttacks >= 4) {
			bResult = takeDamageDetailed(damage, true);
			if (bResult) {
				consecutiveAttacks = 0;
			}
		} else {
			bResult = takeDamageDetailed(damage, false);
			if (bResult) {
				consecutiveAttacks++;
			}
		}
		return bResult;
	}

	public void updateFrame( double fps ) {
		// The hit reaction shows enemy8_hit4 for four calls (hurtFrames 1–4), and the fifth call
		// returns to the ready pose.
		if ( action.equals( FighterAction.STAND ) && steps.size() == 0 && hurt && health > 0 ) {
			stepTimer += 1;
			hurtFrames += 1;

			if (hurtFrames >= 5) {
				hurt = false;
				hurtFrames = 0;
				setPose( 1, R.drawable.enemy8_ready );
			} else {
				setPose( 100, R.drawable.enemy8_hit4 );
			}
		} else {
			hurt = false;
			stepTimer += 1;

			// A step runs for its frames plus one call, so the 17-frame punch step lasts 18 calls,
			// enough for the poses up to 16.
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
				setPose( -2, R.drawable.enemy8_knockout1 );
				action = FighterAction.STAND;
				stepDuration = 20;
			} else if ( action.equals( FighterAction.PUNCH ) ) {
				// Below 9 fps, frames 0, 2 and 5 are skipped, all before the damage frame 11.
				if ( fps < 9 && ( moveFrame == 0 || moveFrame == 2 || moveFrame == 5 ) ) moveFrame += 1;

				// Punch poses are a 0–9 wind-up, 10–11 with 40 damage at 11, then 12–13, 14 and
				// 15–16.
				if ( moveFrame < 10 ) {
					setPose( 1, R.drawable.enemy8_punch1 );
				} else if ( moveFrame >= 10 && moveFrame < 12 ) {
					setPose( 2, R.drawable.enemy8_punch2 );
					if (moveFrame == 11) {
						if (opponent.takeDamage(40))	consecutiveAttacks = 0;
					}
				} else if ( moveFrame >= 12 && moveFrame < 14 ) {
					setPose( 3, R.drawable.enemy8_punch3 );
				} else if ( moveFrame >= 14 && moveFrame < 15 ) {
					setPose( 4, R.drawable.enemy8_punch4 );
				} else if ( moveFrame >= 15 && moveFrame < 17 ) {
					setPose( 5, R.drawable.enemy8_punch5 );
				}
			} else if ( action.equals( FighterAction.TAUNT ) ) {
				// Taunt frames are skipped only below 9 fps. Unlike Enemy7Opponent, no frame is
				// skipped at every rate.
				if ( ( fps < 9 && ( moveFrame == 0 ||  moveFrame == 5 ||moveFrame == 9 || moveFrame == 19 ) )) moveFrame += 1;

				// Taunt poses are 0–2, 3–13, 14–15, 16–17 and 18–19. The 20-frame taunt step lasts
				// 21 calls.
				if ( moveFrame < 3 ) {
					setPose( 1, R.drawable.enemy8_win1 );
				} else if ( moveFrame >= 3 && moveFrame < 14 ) {
					setPose( 2, R.drawable.enemy8_win2 );
				} else if ( moveFrame >= 14 && moveFrame < 16 ) {
					setPose( 3, R.drawable.enemy8_win3 );
				} else if ( moveFrame >= 16 && moveFrame < 18 ) {
					setPose( 4, R.drawable.enemy8_win4 );
				} else if ( moveFrame >= 18 && moveFrame < 20 ) {
					setPose( 5, R.drawable.enemy8_win5 );
				}
			} else if ( action.equals( FighterAction.KICK ) ) {
				if ( fps < 9 && moveFrame == 0 ) moveFrame += 1;

				// Kick poses are 0–4, 5–6, 7 with 45 damage, 8–9 reusing kick3, 10, and 11–12.
				if ( moveFrame < 5 ) {
					setPose( 1, R.drawable.enemy8_kick1 );
				} else if ( moveFrame >= 5 && moveFrame < 7 ) {
					setPose( 2, R.drawable.enemy8_kick2 );
				} else if ( moveFrame >= 7 && moveFrame < 8 ) {
					setPose( 3, R.drawable.enemy8_kick3 );
					if (moveFrame == 7) {
						if (opponent.takeDamage(45))	consecutiveAttacks = 0;
					}
				} else if ( moveFrame >= 8 && moveFrame < 10 ) {
					setPose( 4, R.drawable.enemy8_kick3 );
				} else if ( moveFrame >= 10 && moveFrame < 11 ) {
					setPose( 5, R.drawable.enemy8_kick4 );
				} else if ( moveFrame >= 11 && moveFrame < 13 ) {
					setPose( 6, R.drawable.enemy8_kick5 );
				}
			} else if ( action.equals( FighterAction.SPECIAL_PUNCH ) ) {
				if ( fps < 9 && (moveFrame == 0 || moveFrame == 5 || moveFrame == 8)) moveFrame += 1;

				// Special poses hold 0–11, then 12–13, then two hits: 80 at 14 and 35 at 16. The
				// slow-device skips at 0, 5 and 8 all come before both hits. The 23-frame step
				// lasts 24 calls, past the last pose at 22.
				if ( moveFrame < 12 ) {
					setPose( 1, R.drawable.enemy8_special1 );
				} else if ( moveFrame >= 12 && moveFrame < 14 ) {
					setPose( 2, R.drawable.enemy8_special2 );
				} else if ( moveFrame >= 14 && moveFrame < 16 ) {
					setPose( 3, R.drawable.enemy8_special3 );
					// The result of the 80 hit is not checked, so only the 35 hit can reset
					// consecutiveAttacks.
					if (moveFrame == 14) {
						opponent.takeDamage(80);
					}
				} else if ( moveFrame >= 16 && moveFrame < 18 ) {
					setPose( 4, R.drawable.enemy8_special4 );
					if (moveFrame == 16) {
						if (opponent.takeDamage(35))	consecutiveAttacks = 0;
					}
				} else if ( moveFrame >= 18 && moveFrame < 20 ) {
					setPose( 5, R.drawable.enemy8_special4_1 );
				} else if ( moveFrame >= 20 && moveFrame < 23 ) {
					setPose( 6, R.drawable.enemy8_special5 );
				}
			} else {
				// Any other action zeroes moveFrame, so each one-frame STAND between moves
				// restarts the next animation at 0.
				moveFrame = 0;
				setPose( -1, R.drawable.enemy8_ready );
			}
		}
	}

	public void queueIdle() {
		steps.add( new Step( FighterAction.STAND, 35 ) );
	}

	public void queuePunchCombo() {
		steps.add( new Step( FighterAction.PUNCH, 17 ) );
		steps.add( new Step( FighterAction.STAND, 1 ) );
	}

	public void queueKickCombo() {
		steps.add( new Step( FighterAction.KICK, 13 ) );
		steps.add( new Step( FighterAction.STAND, 1 ) );
	}

	/**
	 * Queues four steps: taunt 20, stand 1, special 23, stand 1. The middle stand resets moveFrame
	 * before the special starts.
	 */
	public void queueTauntSpecialCombo() {
		steps.add( new Step( FighterAction.TAUNT, 20 ) );
		steps.add( new Step( FighterAction.STAND, 1 ) );
		steps.add( new Step( FighterAction.SPECIAL_PUNCH, 23 ) );
		steps.add( new Step( FighterAction.STAND, 1));
	}

	public void queueTauntAction() {
		// Queues a taunt and a one-frame stand, without the special.
		steps.add( new Step( FighterAction.TAUNT, 20 ) );
		steps.add( new Step( FighterAction.STAND, 1 ) );
	}
}
