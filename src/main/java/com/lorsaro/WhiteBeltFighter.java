/*
 * Animates and draws a white-belt fighter on top of Fighter. Each update either holds a short hit
 * pose or, while the opponent still has health, runs one step of the knockout, punch, dodge or
 * kick sequence selected by action. The shared actionFrame counter holds the position in that
 * sequence between calls. Damage is dealt on a single frame, and the action returns to STAND when
 * its poses run out. draw renders this fighter's image only while the opponent stands, then the
 * border, health fill and hit text.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class WhiteBeltFighter extends Fighter {
	@SuppressWarnings("unused")
	private final static String TAG = WhiteBeltFighter.class.getSimpleName();
	
	public WhiteBeltFighter(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, panel, posX, posY, width, height, toolBarPadding);
		// Replaces the starting health from Fighter with 400 and keeps health and maxHealth equal.
		health = 400;
		maxHealth = 400;
	}
	
	/**
	 * Called once per update with the current frame rate; each call plays one animation step, and
	 * fps below 9 skips chosen frames so sequences finish in fewer updates.
	 */
	@Override
	public void update(double fps) {
		// hurt
		if (hurt && health > 0) {
			// hurtFrames counts updates spent hurt: counts 1 and 2 show the hit pose, and count 3
			// clears hurt and sets the punch1 pose, so the hit pose lasts two updates and no
			// action frame advances meanwhile.
			hurtFrames++;
			if (hurtFrames >= 3) {
				hurt = false;
				hurtFrames = 0;
				setPose(1, R.drawable.me_white_punch1);
			} else {
				setPose(100, R.drawable.me_white_hit1);
			}
		} else {
			// only act while the opponent is still standing
			if (opponent == null || opponent.getHealth() > 0) {
				// knockedout
				if (health <= 0) {
					// Taken on every update while health is zero or below; the counter is reset
					// here and the step at the end lifts it to 1, so the 20-frame cap never turns
					// this back into STAND.
					this.action = FighterAction.KNOCKEDOUT;
					actionFrame = 0;
					setPose(-2, R.drawable.me_white_knockout1);
					hurt = false;
				}
				// punch
				else if (this.action.equals(FighterAction.PUNCH)) {
					// Below 9 fps, frame 0 is skipped, so the punch reaches its damage
					// frame one update sooner.
					if (fps < 9.0 && actionFrame == 0) {
						actionFrame++;
					}
					// At normal rate the punch runs actionFrame 0 to 7, eight updates, with damage
					// on the fourth; below 9 fps it starts at 1 and takes seven.
					if (actionFrame == 0) {
						setPose(2, R.drawable.me_white_punch3);
					} else if (actionFrame == 1) {
						setPose(3, R.drawable.me_white_punch5);
					} else if (actionFrame == 2) {
						setPose(4, R.drawable.me_white_punch6);
					} else if (actionFrame == 3) {
						setPose(5, R.drawable.me_white_punch7);
						// Damage lands only on frame 3, and the punch sound plays only when
						// takeDamage returns true.
						if (opponent != null && opponent.takeDamage(10)) {
							playSound();						
						}
					} else if (actionFrame == 4) {
						setPose(6, R.drawable.me_white_punch7);
					} else if (actionFrame == 5) {
						setPose(7, R.drawable.me_white_punch6);
					} else if (actionFrame == 6) {
						setPose(8, R.drawable.me_white_punch3);
					} else {
						// Past the last pose the sequence ends: the counter resets, the action
						// drops to STAND and the base image returns, so the counter step below
						// leaves it at 0.
						Log.d(TAG, "counter = "+actionFrame);			
						actionFrame = 0;
						this.action = FighterAction.STAND;				
						frame = this.image;
					}
				}
				// dodge
				else if (this.action.equals(FighterAction.DODGE)) {
					// Below 9 fps, frames 0 and 7 are skipped, so the dodge plays frames 1
					// to 6 and then 8 to 10.
					if (fps < 9.0 && (actionFrame == 0 || actionFrame == 7)) {
						actionFrame++;
					}
					// The dodge deals no damage; frames 6 and 7 share pose index 8 with different
					// images, and the full run spans 12 updates, or 10 below 9 fps.
					if (actionFrame == 0) {
						setPose(2, R.drawable.me_white_dodge2);
					} else if (actionFrame == 1) {
						setPose(3, R.drawable.me_white_dodge3);
					} else if (actionFrame == 2) {
						setPose(4, R.drawable.me_white_dodge4);
					} else if (actionFrame == 3) {
						setPose(5, R.drawable.me_white_dodge5);
					} else if (actionFrame == 4) {
						setPose(6, R.drawable.me_white_dodge6);
					} else if (actionFrame == 5) {
						setPose(7, R.drawable.me_white_dodge7);
					} else if (actionFrame == 6) {
						setPose(8, R.drawable.me_white_dodge6);
					} else if (actionFrame == 7) {
						setPose(8, R.drawable.me_white_dodge5);
					} else if (actionFrame == 8) {
						setPose(9, R.drawable.me_white_dodge4);
					} else if (actionFrame == 9) {
						setPose(10, R.drawable.me_white_dodge3);
					} else if (actionFrame == 10) {
						setPose(11, R.drawable.me_white_dodge2);
					} else {
						Log.d(TAG, "counter = "+actionFrame);
						actionFrame = 0;
						this.action = FighterAction.STAND;
						frame = this.image;
					}
				}
				// kick
				else if (this.action.equals(FighterAction.RIGHT_DOWN)) {
					// The kick skips frame 0 below 9 fps, as the punch does, and lasts nine
					// updates at normal rate.
					if (fps < 9.0 && actionFrame == 0) {
						actionFrame++;
					}
					if (actionFrame == 0) {
						setPose(2, R.drawable.me_white_kick3);
					} else if (actionFrame == 1) {
						setPose(3, R.drawable.me_white_kick5);
					} else if (actionFrame == 2) {
						setPose(4, R.drawable.me_white_kick7);
					} else if (actionFrame == 3) {
						setPose(5, R.drawable.me_white_kick8);
						// Kick damage of 12 lands on frame 3, with the kick sound only when
						// takeDamage returns true.
						if (opponent != null && opponent.takeDamage(12)) {
							playKickSound();						
						}
					} else if (actionFrame == 4) {
						setPose(6, R.drawable.me_white_kick8);
					} else if (actionFrame == 5) {
						setPose(7, R.drawable.me_white_kick7);
					} else if (actionFrame == 6) {
						setPose(8, R.drawable.me_white_kick4);
					} else if (actionFrame == 7) {
						setPose(9, R.drawable.me_white_kick2);
					} else {
						Log.d(TAG, "counter = "+actionFrame);
						actionFrame = 0;
						this.action = FighterAction.STAND;
						frame = this.image;
					}
				} 
				// default
				else {
					// Any other action, STAND included, is forced to STAND with the base image.
					this.action = FighterAction.STAND;
					frame = this.image;
				}
			}
			// Advances the sequence after each non-STAND update; the cap of 20 lies past every
			// sequence's end, so it only resets an action left running, for example while the
			// opponent is down and the branches above are skipped.
			if (!this.action.equals(FighterAction.STAND)) {
				actionFrame++;
				if (actionFrame > 20) {
					actionFrame = 0;
					this.action = FighterAction.STAND;
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas c) {
		// Without a canvas or a current frame nothing is drawn, not even the health meter.
		if (c == null || frame == null) return;
		// draw the fighter
		if (opponent == null || opponent.getHealth() > 0) {
			drawFrame(c);
		}
		// draw border
		drawBorder(c);
		// draw health meter
		drawHealthFill(c);
		// draw hit text
		drawHitText(c, dstRect.left + (int)Math.round((dstRect.right-dstRect.left)*0.22), dstRect.top + (int)Math.round((dstRect.bottom - dstRect.top)*0.18));

	}

}
