/*
 * Runs the yellow-belt champion, which inherits YellowBeltFighter's construction and drawing but
 * replaces update with its own copy of the state machine, so changes to the parent's update do not
 * reach it. It starts at 600 health. Its jump kick deals 60 damage and plays a longer return
 * through frames 11 to 13. Punch and kick hits let stars.roll() choose between the bingSoundId
 * sound and the normal punch sound. The jump kick begins only while the stars are shown and is
 * cancelled if health changes during its wind-up.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.util.Log;

public class YellowBeltChampion extends YellowBeltFighter {
	@SuppressWarnings("unused")
	private final static String TAG = YellowBeltChampion.class.getSimpleName();
	
	public YellowBeltChampion(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, panel, posX, posY, width, height, toolBarPadding);
		// Overwrites the 450 set by YellowBeltFighter's constructor, which runs first.
		health = 600;
		maxHealth = 600;
	}
	
	/**
	 * Does not call super.update, so every step of the parent's update is repeated here rather
	 * than inherited.
	 */
	@Override
	public void update(double fps) {
		// hurt
		if (hurt && health > 0) {
			// As in the parent, the hit pose holds for two updates and the third clears hurt; all
			// action progress pauses meanwhile.
			hurtFrames++;
			if (hurtFrames >= 3) {
				hurt = false;
				hurtFrames = 0;
				setPose(1, R.drawable.me_yellow_punch1);
			} else {
				setPose(100, R.drawable.me_yellow_hit1);
			}
		} else {
			// only act while the opponent is still standing
			if (opponent == null || opponent.getHealth() > 0) {
				// knockedout
				if (health <= 0) {
					// Re-entered each update while health is zero or below; the counter step at
					// the end lifts actionFrame only to 1, so the knockout never times out into
					// STAND.
					this.action = FighterAction.KNOCKEDOUT;
					actionFrame = 0;
					setPose(-2, R.drawable.me_yellow_knockout1);
					hurt = false;
				}
				// punch
				else if (this.action.equals(FighterAction.PUNCH)) {
					// Below 9 fps the punch skips frame 0; otherwise it runs eight updates with 12
					// damage on frame 3.
					if (fps < 9.0 && actionFrame == 0) {
						actionFrame++;
					}
					if (actionFrame == 0) {
						setPose(2, R.drawable.me_yellow_punch3);
					} else if (actionFrame == 1) {
						setPose(3, R.drawable.me_yellow_punch5);
					} else if (actionFrame == 2) {
						setPose(4, R.drawable.me_yellow_punch6);
					} else if (actionFrame == 3) {
						setPose(5, R.drawable.me_yellow_punch7);				
						if (opponent != null && opponent.takeDamage(12)) {
							// stars.roll() picks the sound for a landed hit: bingSoundId at 0.9
							// volume on both channels, priority 1, no loop and normal rate,
							// otherwise the usual punch sound.
							if (stars.roll()) {
								soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1.0f);					
							} else {
								playSound();						
							}
						}
					} else if (actionFrame == 4) {
						setPose(6, R.drawable.me_yellow_punch7);
					} else if (actionFrame == 5) {
						setPose(7, R.drawable.me_yellow_punch6);
					} else if (actionFrame == 6) {
						setPose(8, R.drawable.me_yellow_punch3);
					} else {
						Log.d(TAG, "counter = "+actionFrame);			
						actionFrame = 0;
						this.action = FighterAction.STAND;				
						frame = this.image;
					}
				}
				// dodge
				else if (this.action.equals(FighterAction.DODGE)) {
					// Below 9 fps, frames 0 and 7 are skipped.
					if (fps < 9.0 && (actionFrame == 0 || actionFrame == 7)) {
						actionFrame++;
					}
					if (actionFrame == 0) {
						setPose(2, R.drawable.me_yellow_dodge2);
					} else if (actionFrame == 1) {
						setPose(3, R.drawable.me_yellow_dodge3);
					} else if (actionFrame == 2) {
						setPose(4, R.drawable.me_yellow_dodge4);
					} else if (actionFrame == 3) {
						setPose(5, R.drawable.me_yellow_dodge5);
					} else if (actionFrame == 4) {
						setPose(6, R.drawable.me_yellow_dodge6);
					} else if (actionFrame == 5) {
						setPose(7, R.drawable.me_yellow_dodge7);
					} else if (actionFrame == 6) {
						setPose(8, R.drawable.me_yellow_dodge6);
					} else if (actionFrame == 7) {
						setPose(8, R.drawable.me_yellow_dodge5);
					} else if (actionFrame == 8) {
						setPose(9, R.drawable.me_yellow_dodge4);
					} else if (actionFrame == 9) {
						setPose(10, R.drawable.me_yellow_dodge3);
					} else if (actionFrame == 10) {
						setPose(11, R.drawable.me_yellow_dodge2);
					} else {
						Log.d(TAG, "counter = "+actionFrame);
						actionFrame = 0;
						this.action = FighterAction.STAND;
						frame = this.image;
					}
				}
				// kick
				else if (this.action.equals(FighterAction.RIGHT_DOWN)) {
					if (fps < 9.0 && actionFrame == 0) {
						actionFrame++;
					}
					if (actionFrame == 0) {
						setPose(2, R.drawable.me_yellow_kick3);
					} else if (actionFrame == 1) {
						setPose(3, R.drawable.me_yellow_kick5);
					} else if (actionFrame == 2) {
						setPose(4, R.drawable.me_yellow_kick7);
					} else if (actionFrame == 3) {
						setPose(5, R.drawable.me_yellow_kick8);
						// The kick deals 14 damage and uses the same roll-based sound choice as
						// the punch, not the kick sound.
						if (opponent != null && opponent.takeDamage(14)) {
							if (stars.roll()) {
								soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1.0f);					
							} else {
								playSound();						
							}
						}
					} else if (actionFrame == 4) {
						setPose(6, R.drawable.me_yellow_kick8);
					} else if (actionFrame == 5) {
						setPose(7, R.drawable.me_yellow_kick7);
					} else if (actionFrame == 6) {
						setPose(8, R.drawable.me_yellow_kick4);
					} else if (actionFrame == 7) {
						setPose(9, R.drawable.me_yellow_kick2);
					} else {
						Log.d(TAG, "counter = "+actionFrame);
						actionFrame = 0;
						this.action = FighterAction.STAND;
						frame = this.image;
					}
				} 
				// stun attack
				else if (this.action.equals(FighterAction.JUMP_KICK)) {
					// The jump kick may only begin if the stars are shown at frame 0; otherwise it
					// falls to STAND, and the early return skips the counter step, so actionFrame
					// stays 0.
					if (!stars.isShown() && actionFrame == 0) {
						this.action = FighterAction.STAND;				
						return;
					}
					// Hides the stars on each jump-kick update; isShown is checked only at frame
					// 0, so hiding does not stop a kick already under way.
					stars.hide();
					// Health is stored in jumpHealth at frame 0, and any change during frames 1 to
					// 4 cancels the kick. For example, 600 at the start and 588 after a 12-point
					// hit at frame 2 sends it to STAND with the counter reset.
					if (actionFrame < 5 && actionFrame > 0 && jumpHealth != health) {
						this.action = FighterAction.STAND;				
						actionFrame = 0;
						return;
					}
					// Below 9 fps, frames 1 and 9 are skipped.
					if (fps < 9.0 && (actionFrame == 1 || actionFrame == 9)) {
						actionFrame++;
					}
					// At normal rate the jump kick runs frames 0 to 14, fifteen updates; skipping
					// 1 and 9 below 9 fps makes thirteen.
					if (actionFrame == 0) {
						setPose(2, R.drawable.me_yellow_jumpkick1);
						jumpHealth = health;
					} else if (actionFrame == 1) {
						setPose(3, R.drawable.me_yellow_jumpkick2);
					} else if (actionFrame == 2) {
						setPose(4, R.drawable.me_yellow_jumpkick3);
					} else if (actionFrame == 3) {
						setPose(5, R.drawable.me_yellow_jumpkick4);
					} else if (actionFrame == 4) {
						setPose(6, R.drawable.me_yellow_jumpkick5);
					} else if (actionFrame == 5) {
						setPose(7, R.drawable.me_yellow_jumpkick6);
					} else if (actionFrame == 6) {
						setPose(6, R.drawable.me_yellow_jumpkick7);
						// The 60-point hit comes on frame 6, after the cancel window has closed,
						// and always uses the kick sound.
						if (opponent != null && opponent.takeDamage(60)) {
							playKickSound();						
						}				
					} else if (actionFrame == 7) {
						setPose(8, R.drawable.me_yellow_jumpkick7);
					} else if (actionFrame == 8) {
						setPose(9, R.drawable.me_yellow_jumpkick6);
					} else if (actionFrame == 9) {
						setPose(10, R.drawable.me_yellow_jumpkick5);
					} else if (actionFrame == 10) {
						setPose(11, R.drawable.me_yellow_jumpkick4);
					} else if (actionFrame == 11) {
						setPose(12, R.drawable.me_yellow_jumpkick3);
					} else if (actionFrame == 12) {
						setPose(13, R.drawable.me_yellow_jumpkick2);
					} else if (actionFrame == 13) {
						setPose(14, R.drawable.me_yellow_jumpkick1);
					} else {
						Log.d(TAG, "counter = "+actionFrame);
						actionFrame = 0;
						this.action = FighterAction.STAND;
						frame = this.image;
					}
				} 
				// default
				else {
					this.action = FighterAction.STAND;
					frame = this.image;
				}
			}
			// The same counter step as the parent: each non-STAND update advances actionFrame, and
			// past 20 the action is forced to STAND.
			if (!this.action.equals(FighterAction.STAND)) {
				actionFrame++;
				if (actionFrame > 20) {
					actionFrame = 0;
					this.action = FighterAction.STAND;
				}
			}
		}
	}
	
	

}
