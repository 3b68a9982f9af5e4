/*
 * Drives one computer-controlled fighter. updateAi advances the shared moveFrame and cycleFrame
 * counters and, about every 90 calls, queues a random plan of Steps. updateFrame pops those steps
 * using stepTimer, picks a pose from moveFrame and deals damage to the opponent on fixed frames.
 * takeDamage counts the hits taken in a row. moveFrame only advances in updateAi and is zeroed
 * when updateFrame reaches its idle branch, so attacks animate only when both methods run. A hit
 * this fighter lands resets consecutiveAttacks, which links the attack code to the damage code.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy7Opponent extends EnemyFighter {

	@SuppressWarnings("unused")
	private static final String TAG = Enemy7Opponent.class.getSimpleName();
	/**
	 * Hits accepted since the last flagged hit or since this fighter last landed one. takeDamage
	 * raises it, and the attack branches of updateFrame reset it.
	 */
	protected int	consecutiveAttacks = 0;

	public Enemy7Opponent( String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding ) {
		super( name, image, posX, posY, width, height, toolBarPadding );

		// maxHealth is copied after health is set, so the fighter starts at its maximum of 1000.
		health = 1000;
		maxHealth = health;
	}

	/**
	 * Each call advances moveFrame and cycleFrame by one. cycleFrame paces the planner, and
	 * moveFrame paces the animations chosen in updateFrame.
	 */
	public void updateAi( double fps ) {
		moveFrame += 1;
		cycleFrame += 1;
		// On about one call in twenty this undoes the moveFrame step, so the animation frame stays
		// where it was for that call.
		if ( random.nextInt( 20 ) == 0 ) moveFrame -= 1; // slow AI
		// The counters have already advanced when this check runs. With more than 20 steps queued,
		// no new plan is made, and every plan below adds 9 steps.
		if ( steps.size() > 20 ) return;
		// Below 9 fps, every multiple of 5 is skipped, for example 4 → 6 in one call, so the next
		// plan arrives in fewer calls.
		if ( fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1 ) cycleFrame += 1; // catch up on slow devices

		// This is true only when cycleFrame was 0 before this call, as after updateFrame zeroes
		// it. The reset to 1 below comes after this check, so the next call sees 2.
		if ( cycleFrame == 1 ) {
			steps.add( new Step( FighterAction.STAND, 10 ) );
		} else if ( cycleFrame > 90 ) {
			cycleFrame = 1;
			// rnd 0–4 (half of the plans) gives punch, kick, punch. 5–6 gives punch, kick,
			// special. 7 gives three punches. 8–9 gives punch and two kicks. Every plan opens with
			// a taunt and closes with an idle.
			int rnd = random.nextInt( 10 );

			if ( rnd < 5 ) {
				queueTauntCombo();
				queuePunchCombo();
				queueKickCombo();
				queuePunchCombo();
				queueIdle();
			} else if ( rnd >= 5 && rnd <= 6 ) {
				queueTauntCombo();
				queuePunchCombo();
				queueKickCombo();
				queueSpecialCombo();
				queueIdle();
			} else if ( rnd == 7 ) {
				queueTauntCombo();
				queuePunchCombo();
				queuePunchCombo();
				queuePunchCombo();
				queueIdle();
			} else {
				queueTauntCombo();
				queuePunchCombo();
				queueKickCombo();
				queueKickCombo();
				queueIdle();
			}
		}
	}

	/**
	 * Draws only when both a canvas and a frame exist. The fighter's own frame is hidden once the
	 * opponent's health reaches 0, while the border, health fill and combo text are still drawn.
	 */
	public void draw(Canvas canvas) {
		if ( canvas != null && frame != null ) {
			int		textX, textY;

			int	screenMargin = height/12;
			int top = height-frame.getHeight()-screenMargin;

			if ( opponent.getHealth() > 0 ) drawFrame( canvas );
			drawBorder( canvas );
			drawHealthFill( canvas );

			// The combo text sits 60% across and 22% down dstRect. For left 100, right 300, top 50
			// and bottom 150 it lands at (220, 72).
			textX = dstRect.left + (int) Math.round( ( dstRect.right - dstRect.left ) * 0.60 );
			textY = dstRect.top + (int) Math.round( ( dstRect.bottom - dstRect.top ) * 0.22 );
			drawComboText( canvas, textX, textY );
		}
	}

	public boolean takeDamage(int damage) {
		/* After 4 consecutive hits, the next hit is taken with the detailed flag set. */
		boolean bResult = false;
		// A refused hit leaves the count unchanged. At 4, the flag stays true until a hit is
		// accepted, and then the count goes back to 0.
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

	/**
	 * updateFrame( double fps );
	 * 
	 * double fps the average frame rate
	 * 
	 */
	public void updateFrame( double fps ) {
		// The hit reaction plays only while standing with nothing queued and still alive.
		// hurtFrames 1–4 show the hit pose, and the fifth call clears hurt and returns to the
		// ready pose.
		if ( action.equals( FighterAction.STAND ) && steps.size() == 0 && hurt && health > 0 ) {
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
			// In every other case the hurt flag is dropped, so a hit taken during an attack, or
			// with steps queued, shows no reaction.
			hurt = false;
			stepTimer += 1;



			// A step lasts one call more than its frames, because stepTimer must exceed
			// stepDuration: a STAND of 1 lasts 2 calls. The pop comes before the pose choice, so
			// the new action is drawn on the same call.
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

			// With the opponent down, the counters are zeroed and the fighter stands without a new
			// pose. The zero cycleFrame lets updateAi queue its opening STAND again.
			if (opponent.getHealth() <= 0) {
				moveFrame = 0;
				cycleFrame = 0;
				action = FighterAction.STAND;
			} else if ( health <= 0 ) {
				action = FighterAction.KNOCKEDOUT;
				moveFrame = 0;
				setPose( -2, R.drawable.enemy7_knockout1 );
				action = FighterAction.STAND;
				stepDuration = 20;
			} else if ( action.equals( FighterAction.PUNCH ) ) {
				// Below 9 fps, frames 0 and 7 are skipped, so the punch plays faster. The skip runs
				// before the damage check. A skip at frame 5 would step past it and the hit would
				// never land.
				if ( fps < 9 && ( moveFrame == 0 || moveFrame == 7 ) ) moveFrame += 1;

				// Punch poses by moveFrame are 0–4, 5–9, 10–11, 12–13 and 14–16. Above 16 no pose
				// is set and the last one stays. The 18-frame punch step lasts 19 calls, enough to
				// reach 16.
				if ( moveFrame < 5 ) {
					setPose( 1, R.drawable.enemy7_punch1 );
				} else if ( moveFrame >= 5 && moveFrame < 10 ) {
					setPose( 2, R.drawable.enemy7_punch2 );
					// Damage is tied to moveFrame 5, not to the whole 5–9 range. A hit the
					// opponent accepts clears this fighter's own streak of hits taken.
					if (moveFrame == 5) {
						if (opponent.takeDamage(35))	consecutiveAttacks = 0;
					}
				} else if ( moveFrame >= 10 && moveFrame < 12 ) {
					setPose( 3, R.drawable.enemy7_punch3 );
				} else if ( moveFrame >= 12 && moveFrame < 14 ) {
					setPose( 4, R.drawable.enemy7_punch4 );
				} else if ( moveFrame >= 14 && moveFrame < 17 ) {
					setPose( 5, R.drawable.enemy7_punch5 );
				}
			} else if ( action.equals( FighterAction.TAUNT ) ) {
				// Frame 14 is skipped at any rate. Frames 0 and 7 are skipped only below 9 fps.
				if ( ( fps < 9 && ( moveFrame == 0 || moveFrame == 7 ) ) || moveFrame == 14 ) moveFrame += 1;

				// Taunt poses are 0–3, 4–7, 8–11, 12 and 13–15.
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

				// Kick poses are 0–4, 5–6, 7–8 with 35 damage at 7, 9–10 reusing kick3 under pose
				// id 4, then 11 and 12.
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

				// Special poses are 0–2, 3–4, 5, 6, 7–8, then 9 with 180 damage, 10 back on
				// special3, 11 and 12. Below 9 fps only frame 0 is skipped, so frame 9 is still
				// reached.
				if ( moveFrame < 3 ) {
					setPose( 1, R.drawable.enemy7_special1 );
				} else if ( moveFrame >= 3 && moveFrame < 5 ) {
					setPose( 2, R.drawable.enemy7_special2 );
				} else if ( moveFrame == 5 ) {
					setPose( 3, R.drawable.enemy7_special3 );
				} else if ( moveFrame > 5 && moveFrame < 7 ) {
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
				// Any other action, STAND included, zeroes moveFrame, so the next attack starts
				// its animation from frame 0.
				moveFrame = 0;
				setPose( -1, R.drawable.enemy7_ready );
			}
		}
	}

	/**
	 * used by AI.
	 */
	public void queuePunchCombo() {
		// Each queue method follows its move with a one-frame STAND. That step's two calls pass
		// through the idle branch and reset moveFrame before the next move begins.
		steps.add( new Step( FighterAction.PUNCH, 18 ) );
		steps.add( new Step( FighterAction.STAND, 1 ) );
	}

	public void queueKickCombo() {
		steps.add( new Step( FighterAction.KICK, 13 ) );
		steps.add( new Step( FighterAction.STAND, 1 ) );
	}

	public void queueSpecialCombo() {
		steps.add( new Step( FighterAction.SPECIAL_PUNCH, 13 ) );
		steps.add( new Step( FighterAction.STAND, 1 ) );
	}

	public void queueTauntCombo() {
		steps.add( new Step( FighterAction.TAUNT, 16 ) );
		steps.add( new Step( FighterAction.STAND, 1 ) );
	}

	public void queueIdle() {
		// A 35-frame stand closes each plan from updateAi.
		steps.add( new Step( FighterAction.STAND, 35 ) );
	}
}
