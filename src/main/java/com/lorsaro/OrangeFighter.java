package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

/**
 * Fighter with 475 health. update() steps one frame per call through punch, dodge, kick,
 * roundhouse and jump kick, using actionFrame as the frame index.
 */
public class OrangeFighter extends Fighter {
	
	private static final String TAG = OrangeFighter.class.getSimpleName();

	public OrangeFighter(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, panel, posX, posY, width, height, toolBarPadding);
		
		// different health
		health = 475;
		// Set after health so the bar starts full at 475 of 475.
		maxHealth = health;	
		
	}
	
	@Override
	public void update(double fps) {
		// While hurt, the action's actionFrame stays put, and the move continues from the same frame
		// once hurtFrames reaches 3.
		if (hurt && health > 0) {
			hurtFrames++;
			if (hurtFrames >= 3){
				hurt = false;	
				hurtFrames = 0;
				setPose(1, R.drawable.me_orange_punch1);
			} else {
				setPose(100, R.drawable.me_orange_hit1);
			}
		} else {
			// Once the opponent is down, poses stop changing, but actionFrame keeps rising below until
			// the cap returns the action to STAND.
			if (opponent == null || opponent.getHealth() > 0) {
				if (health <= 0){
					action = FighterAction.KNOCKEDOUT;
					actionFrame = 0;
					setPose(-2, R.drawable.me_orange_knockout1);	
					hurt = false;
				} else if (action.equals(FighterAction.PUNCH)){
		
					// Below 9 fps, frame 0 is stepped twice. A call starting at 0 ends at
					// 2, and the hit frame at 3 is still reached once per punch.
					if (fps < 9.0) {
						if (actionFrame == 0){
							actionFrame++;
						}
					}
					if (actionFrame == 0){
						setPose(2, R.drawable.me_orange_punch3);	
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_orange_punch5);		
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_orange_punch6);		
					} else if (actionFrame == 3){					
						setPose(5, R.drawable.me_orange_punch7);			
						// Sound only on a landed hit. When stars.roll() is true, bingSoundId
						// replaces the default sound.
						if (opponent != null && opponent.takeDamage(13)){
							if (stars.roll()) { 
								soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f);
							} else {
								playSound();
							}
						}
					} else if (actionFrame == 4){
						setPose(6, R.drawable.me_orange_punch7);	
					} else if (actionFrame == 5){	
						setPose(7, R.drawable.me_orange_punch6);		
					} else if (actionFrame == 6){	
						setPose(8, R.drawable.me_orange_punch3);																					
					}  else {
						// After the last frame, actionFrame goes to 0 and the action to STAND. The
						// final increment is then skipped, so the next move starts clean.
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;												
						frame = image;
					}
				} else if (action.equals(FighterAction.DODGE)){
		
					if (fps < 9.0) {
						// Below 9 fps, frames 0 and 7 are skipped.
						if (actionFrame == 0 || actionFrame == 7){
							actionFrame++;
						}
					}					
					if (actionFrame == 0){
						setPose(2, R.drawable.me_orange_dodge2);												
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_orange_dodge3);			
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_orange_dodge4);			
					} else if (actionFrame == 3){
						setPose(5, R.drawable.me_orange_dodge5);							
					} else if (actionFrame == 4){	
						setPose(6, R.drawable.me_orange_dodge6);			
					} else if (actionFrame == 5){
						setPose(7, R.drawable.me_orange_dodge7);		
					} else if (actionFrame == 6){
						setPose(8, R.drawable.me_orange_dodge6);		
					} else if (actionFrame == 7){
						setPose(8, R.drawable.me_orange_dodge5);			
					} else if (actionFrame == 8){	
						setPose(9, R.drawable.me_orange_dodge4);		
					} else if (actionFrame == 9){
						setPose(10, R.drawable.me_orange_dodge3);		
					} else if (actionFrame == 10){
						setPose(11, R.drawable.me_orange_dodge2);		
					}  else {
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;												
						frame = image;
					}
				} else if (action.equals(FighterAction.RIGHT_DOWN)){
					if (fps < 9.0) {
						if (actionFrame == 0){
							actionFrame++;
						}
					}					
					if (actionFrame == 0){
						setPose(2, R.drawable.me_orange_kick3);				
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_orange_kick5);			
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_orange_kick7);			
					} else if (actionFrame == 3){	
						setPose(5, R.drawable.me_orange_kick8);						
						if (opponent != null && opponent.takeDamage(14)){
							if (stars.roll()) { 
								soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f);
							} else {
								playSound();
							}
						}
					} else if (actionFrame == 4){	
						setPose(6, R.drawable.me_orange_kick8);			
					} else if (actionFrame == 5){
						setPose(7, R.drawable.me_orange_kick7);		
					} else if (actionFrame == 6){
						setPose(8, R.drawable.me_orange_kick4);		
					} else if (actionFrame == 7){						
						setPose(9, R.drawable.me_orange_kick2);									
					} else {
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;												
						frame = image;
					}								
				}  else if (action.equals(FighterAction.ROUND_HOUSE)){
					if (fps < 9.0) {
						// Below 9 fps, frames 0, 3 and 10 are skipped. This roundhouse
						// runs to frame 12, and the hit at 7 is unaffected.
						if (actionFrame == 0 || actionFrame == 10 || actionFrame == 3){
							actionFrame++;
						}
					}					
					if (actionFrame == 0){
						setPose(2, R.drawable.me_orange_roundhouse1);												
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_orange_roundhouse2);			
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_orange_roundhouse3);			
					} else if (actionFrame == 3){
						setPose(5, R.drawable.me_orange_roundhouse4);							
					} else if (actionFrame == 4){	
						setPose(6, R.drawable.me_orange_roundhouse5);			
					} else if (actionFrame == 5){
						setPose(7, R.drawable.me_orange_roundhouse6);																
					} else if (actionFrame == 6){
						setPose(8, R.drawable.me_orange_roundhouse7);																
					} else if (actionFrame == 7){
						setPose(8, R.drawable.me_orange_roundhouse7);	
						if (opponent != null && opponent.takeDamage(22)){
							playSound();
						}
					} else if (actionFrame == 8){				
						setPose(9, R.drawable.me_orange_roundhouse5);	
					} else if (actionFrame == 9){
						setPose(10, R.drawable.me_orange_roundhouse4);
					} else if (actionFrame == 10){
						setPose(11, R.drawable.me_orange_roundhouse3);				
					} else if (actionFrame == 11){
						setPose(12, R.drawable.me_orange_roundhouse2);
					} else if (actionFrame == 12){
						setPose(13, R.drawable.me_orange_roundhouse1);										
					} else {
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;												
						frame = image;
					}
				}  else if (action.equals(FighterAction.JUMP_KICK)){
					// Starting requires stars to be shown. hide() consumes it every call, so only
					// frame 0 checks it.
					if (!stars.isShown() && actionFrame == 0){
						action = FighterAction.STAND;
						return;
					}
					stars.hide();
					// A health change during frames 1 to 4, compared with jumpHealth from frame 0,
					// aborts the jump. The return skips the end-of-update increment.
					if (actionFrame < 5 && actionFrame > 0 && jumpHealth != health){
						action = FighterAction.STAND;
						actionFrame = 0;
						return;
					}				

					if (fps < 9.0) {
						// Below 9 fps, frames 1 and 9 are skipped. The kick lands at
						// frame 6.
						if (actionFrame == 1 || actionFrame == 9){
							actionFrame++;
						}
					}					
					if (actionFrame == 0){
						setPose(2, R.drawable.me_orange_jumpkick1);
						jumpHealth = health;// jumpHealth lets a hit taken during the jump cancel it
					} else if (actionFrame == 1){		
						setPose(3, R.drawable.me_orange_jumpkick2);					
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_orange_jumpkick3);										
					} else if (actionFrame == 3){						
						setPose(5, R.drawable.me_orange_jumpkick4);		
					} else if (actionFrame == 4){	
						setPose(6, R.drawable.me_orange_jumpkick5);			
					} else if (actionFrame == 5){	
						setPose(7, R.drawable.me_orange_jumpkick6);								
					} else if (actionFrame == 6){	
						setPose(6, R.drawable.me_orange_jumpkick7);	
						if (opponent != null && opponent.takeDamage(40)){					
							playKickSound();
						}
					} else if (actionFrame == 7){				
						setPose(8, R.drawable.me_orange_jumpkick7);	
					} else if (actionFrame == 8){
						setPose(9, R.drawable.me_orange_jumpkick5);
					} else if (actionFrame == 9){
						setPose(10, R.drawable.me_orange_jumpkick3);				
					} else if (actionFrame == 10){
						setPose(11, R.drawable.me_orange_jumpkick2);							
					} else {
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;				
						frame = image;
					}										
				}
				else {
					action = FighterAction.STAND;					
					frame = image;
				}
			}
			
			// A non-STAND action whose actionFrame passes 20 is forced to STAND. This catches calls
			// where no sequence branch ran.
			if (!action.equals(FighterAction.STAND)){
				actionFrame++;
				if (actionFrame > 20) {
					actionFrame = 0;
					action = FighterAction.STAND;
				}
			}
		}

	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas == null || frame == null) return;
		int yOffset = height - frame.getHeight() - (height / 12);	
		// The sprite is hidden after the opponent is knocked out, while the stars, border, bars
		// and hit text still draw.
		if (opponent == null || opponent.getHealth() > 0){
			drawFrame(canvas);
		}				
		drawStars(canvas);
		drawBorder(canvas);
		drawHealthFill(canvas);
		drawStatusBar(canvas);
		// Anchor at 22% of dstRect's width and 18% of its height. A 200x300 rect at (100, 50) puts
		// it at (144, 104).
		drawHitText(canvas, dstRect.left + (int)(Math.round((dstRect.right - dstRect.left) * 0.22)), dstRect.top + (int)(Math.round((dstRect.bottom - dstRect.top) * 0.18)));
	}

}
