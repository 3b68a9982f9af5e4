/*
 * Animates the blue fighter as a state machine that advances one step per update call. update
 * picks the first matching case in this order: hurt, opponent defeated, own knockout, then the
 * current action. For the current action it sets the pose for actionFrame and damages the opponent
 * on one fixed strike frame. update and draw share the inherited fields action, actionFrame, frame
 * and health. draw only renders the pose that the last update left in frame, plus the overlays.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class BlueFighter extends Fighter {

	private static final String TAG = BlueFighter.class.getSimpleName();
	
	/**
	 * Health is assigned after super returns, so 700 replaces any value the superclass constructor
	 * set, and the fighter starts at full health.
	 */
	public BlueFighter(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, panel, posX, posY, width, height, toolBarPadding);
		health = 700;
		maxHealth = 700;
	}
	
	@Override
	public void update(double fps) {
		
		// While hurt, the hit pose shows for two updates (hurtFrames 1 and 2). On the third update
		// hurt clears, the counter zeroes and the punch1 pose shows. The early return skips the
		// trailing actionFrame increment, so a move in progress is paused, not advanced.
		if(hurt && health>0) {
			hurtFrames++;
			if(hurtFrames>=3) {
				hurt = false;
				hurtFrames = 0;
				setPose(1, R.drawable.me_blue_punch1);	
			} else {
				setPose(100, R.drawable.me_blue_hit1);	
			}
			return;
		} else if (opponent!=null && opponent.getHealth()<=0) {
			//opponent defeated, don't move
		} else if (health<=0) {
			// This case repeats on every update while health is at or below 0. actionFrame is
			// reset to 0 here and the trailing increment only lifts it to 1, so the 20-update cap
			// never returns a knocked-out fighter to STAND.
			action = FighterAction.KNOCKEDOUT;
			actionFrame = 0;
			setPose(-2, R.drawable.me_blue_knockout1);	
			hurt = false;
		} else if (action.equals(FighterAction.PUNCH)) {
			// Below 9 fps, frame 0 is skipped, which shortens the punch by one update.
			if(fps<9.0 && actionFrame==0) actionFrame++;
			if(actionFrame==0) {
				setPose(2, R.drawable.me_blue_punch3);	
			} else if(actionFrame==1) {
				setPose(3, R.drawable.me_blue_punch5);	
			} else if(actionFrame==2) {
				setPose(4, R.drawable.me_blue_punch6);	
			} else if(actionFrame==3) {
				setPose(5, R.drawable.me_blue_punch7);	
				// The punch deals 14 damage, only on frame 3. If takeDamage returns true,
				// stars.roll() chooses between the bing sound on the sound pool and playSound().
				if(opponent!=null && opponent.takeDamage(14)) {
					if(stars.roll())
						soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f);
					else {
						playSound();
					}
				}
			} else if(actionFrame==4) {
				setPose(6, R.drawable.me_blue_punch7);	
			} else if(actionFrame==5) {
				setPose(7, R.drawable.me_blue_punch6);	
			} else if(actionFrame==6) {
				setPose(7, R.drawable.me_blue_punch3);	
			} else {
				// Past the last scripted frame the move ends: the counter is logged, actionFrame
				// and action reset, and the base image is restored. Because action is now STAND,
				// the trailing increment is skipped this update.
				Log.d(TAG, "counter = " + actionFrame);
				actionFrame = 0;
				action = FighterAction.STAND;
				frame = image;			
			}	
		} else if (action.equals(FighterAction.DODGE)) {
			// Below 9 fps it skips dodge frames 0 and 7.
			if(fps<9.0 && (actionFrame==0||actionFrame==7)) actionFrame++;
			if(actionFrame==0) {
				setPose(2, R.drawable.me_blue_dodge2);	
			} else if(actionFrame==1) {
				setPose(3, R.drawable.me_blue_dodge3);	
			} else if(actionFrame==2) {
				setPose(4, R.drawable.me_blue_dodge4);	
			} else if(actionFrame==3) {
				setPose(5, R.drawable.me_blue_dodge5);	
			} else if(actionFrame==4) {
				setPose(6, R.drawable.me_blue_dodge6);	
			} else if(actionFrame==5) {
				setPose(7, R.drawable.me_blue_dodge7);	
			} else if(actionFrame==6) {
				setPose(8, R.drawable.me_blue_dodge6);	
			} else if(actionFrame==7) {
				setPose(8, R.drawable.me_blue_dodge5);	
			} else if(actionFrame==8) {
				setPose(9, R.drawable.me_blue_dodge4);	
			} else if(actionFrame==9) {
				setPose(10, R.drawable.me_blue_dodge3);	
			} else if(actionFrame==10) {
				setPose(11, R.drawable.me_blue_dodge2);	
			} else {
				Log.d(TAG, "counter = " + actionFrame);
				actionFrame = 0;
				action = FighterAction.STAND;
				frame = image;			
			}	
		} else if (action.equals(FighterAction.RIGHT_DOWN)) {
			// Like the punch, below 9 fps the kick skips frame 0.
			if(fps<9.0 && actionFrame==0) actionFrame++;
			if(actionFrame==0) {
				setPose(2, R.drawable.me_blue_kick3);	
			} else if(actionFrame==1) {
				setPose(3, R.drawable.me_blue_kick5);	
			} else if(actionFrame==2) {
				setPose(4, R.drawable.me_blue_kick7);	
			} else if(actionFrame==3) {
				setPose(5, R.drawable.me_blue_kick8);	
				// The kick hits for 15 on frame 3 and uses the same star-roll sound choice as the
				// punch.
				if(opponent!=null && opponent.takeDamage(15)) {
					if(stars.roll())
						soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f);
					else {
						playSound();
					}
				}
			} else if(actionFrame==4) {
				setPose(6, R.drawable.me_blue_kick8);	
			} else if(actionFrame==5) {
				setPose(7, R.drawable.me_blue_kick7);	
			} else if(actionFrame==6) {
				setPose(8, R.drawable.me_blue_kick4);	
			} else if(actionFrame==7) {
				setPose(8, R.drawable.me_blue_kick2);	
			} else {
				Log.d(TAG, "counter = " + actionFrame);
				actionFrame = 0;
				action = FighterAction.STAND;
				frame = image;			
			}	
		} else if (action.equals(FighterAction.ROUND_HOUSE)) {
			// Below 9 fps it skips roundhouse frames 0, 3 and 10.
			if(fps<9.0 && (actionFrame==0||actionFrame==10||actionFrame==3)) actionFrame++;
			if(actionFrame==0) {
				setPose(2, R.drawable.me_blue_roundhouse1);	
			} else if(actionFrame==1) {
				setPose(3, R.drawable.me_blue_roundhouse2);	
			} else if(actionFrame==2) {
				setPose(4, R.drawable.me_blue_roundhouse3);	
			} else if(actionFrame==3) {
				setPose(5, R.drawable.me_blue_roundhouse4);	
			} else if(actionFrame==4) {
				setPose(6, R.drawable.me_blue_roundhouse5);	
			} else if(actionFrame==5) {
				setPose(7, R.drawable.me_blue_roundhouse6);	
			} else if(actionFrame==6) {
				setPose(8, R.drawable.me_blue_roundhouse7);	
			} else if(actionFrame==7) {
				setPose(8, R.drawable.me_blue_roundhouse7);	
				// The roundhouse strikes later, on frame 7 for 22, and always calls playSound()
				// without a star roll. Its script runs to frame 12, so at normal fps it spans 13
				// updates.
				if(opponent!=null && opponent.takeDamage(22)) {
					playSound();
				}
			} else if(actionFrame==8) {
				setPose(9, R.drawable.me_blue_roundhouse5);	
			} else if(actionFrame==9) {
				setPose(10, R.drawable.me_blue_roundhouse4);	
			} else if(actionFrame==10) {
				setPose(11, R.drawable.me_blue_roundhouse3);	
			} else if(actionFrame==11) {
				setPose(12, R.drawable.me_blue_roundhouse2);	
			} else if(actionFrame==12) {
				setPose(13, R.drawable.me_blue_roundhouse1);	
			} else {
				Log.d(TAG, "counter = " + actionFrame);
				actionFrame = 0;
				action = FighterAction.STAND;
				frame = image;			
			}	
		} else if (action.equals(FighterAction.JUMP_KICK)) {
			// The jump kick needs stars. If it starts (actionFrame 0) while none are shown, it
			// drops back to STAND. Otherwise stars.hide() runs on every update of the kick.
			if(!stars.isShown() && actionFrame==0) {
				action = FighterAction.STAND;
				return;
			} else {
				stars.hide();
			}
			if(actionFrame<5 && actionFrame>0) {
				// Health saved at frame 0 is compared during frames 1 to 4, and any change cancels
				// the kick before it lands. Example: jumpHealth 700 and health 686 on frame 2 give
				// STAND and actionFrame 0.
				if(jumpHealth != health) {
					action = FighterAction.STAND;
					actionFrame = 0;
					return;
				}
			}
			if(fps<9.0 && (actionFrame==1||actionFrame==9)) actionFrame++;
			if(actionFrame==0) {
				setPose(2, R.drawable.me_blue_jumpkick1);	
				jumpHealth = health;
			} else if(actionFrame==1) {
				setPose(3, R.drawable.me_blue_jumpkick2);	
			} else if(actionFrame==2) {
				setPose(4, R.drawable.me_blue_jumpkick3);	
			} else if(actionFrame==3) {
				setPose(5, R.drawable.me_blue_jumpkick4);	
			} else if(actionFrame==4) {
				setPose(6, R.drawable.me_blue_jumpkick5);	
			} else if(actionFrame==5) {
				setPose(7, R.drawable.me_blue_jumpkick6);	
			} else if(actionFrame==6) {
				setPose(6, R.drawable.me_blue_jumpkick7);	
				// This is the heaviest hit, 41 on frame 6, and it plays playKickSound() instead of
				// rolling the stars.
				if(opponent!=null && opponent.takeDamage(41)) {
					playKickSound();
				}
			} else if(actionFrame==7) {
				setPose(8, R.drawable.me_blue_jumpkick7);	
			} else if(actionFrame==8) {
				setPose(9, R.drawable.me_blue_jumpkick5);	
			} else if(actionFrame==9) {
				setPose(10, R.drawable.me_blue_jumpkick3);	
			} else if(actionFrame==10) {
				setPose(11, R.drawable.me_blue_jumpkick2);	
			} else {
				Log.d(TAG, "counter = " + actionFrame);
				actionFrame = 0;
				action = FighterAction.STAND;
				frame = image;			
			}	
		} else {
			// Any other action, STAND included, is set to STAND with the base image.
			action = FighterAction.STAND;	
			frame = image;			
		}
		// This also runs after the opponent-defeated case, which changes nothing. A move frozen
		// there keeps counting and is reset to STAND once actionFrame passes 20.
		if(!action.equals(FighterAction.STAND)) {
			actionFrame++;	
			if(actionFrame>20) {	
				actionFrame = 0;	
				action = FighterAction.STAND;	
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas) {	
		// Nothing is drawn without a canvas or a pose bitmap.
		if(canvas==null || frame == null) return;
		// Once the opponent's health reaches 0 the fighter sprite is no longer drawn, while stars,
		// border, health and status bar still are.
		if(opponent==null||opponent.getHealth()>0) {
			drawFrame(canvas);
		}
		drawStars(canvas);
		drawBorder(canvas);
		drawHealthFill(canvas);
		drawStatusBar(canvas);
		
		// Hit text is placed 22% across and 18% down dstRect. Example: left 100 and right 300 give
		// 100 + round(200 × 0.22) = 144.
		int xPos = dstRect.left + (int) Math.round((dstRect.right-dstRect.left)*.22);
		int yPos = dstRect.top + (int) Math.round((dstRect.bottom-dstRect.top)*.18);
		drawHitText(canvas, xPos, yPos);
	}
	
	

}
