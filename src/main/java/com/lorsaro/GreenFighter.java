package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

/**
 * Fighter with 800 health. Each update() call shows one frame of the current action, and actionFrame
 * is the frame index within that action.
 */
public class GreenFighter extends Fighter {

	private static final String TAG = OrangeFighter.class.getSimpleName();

	public GreenFighter(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, panel, posX, posY, width, height, toolBarPadding);

		// different health
		health = 800;
		// maxHealth is copied after health is raised, so the bar starts full at 800 of 800.
		maxHealth = health;

	}

	@Override
	public void update(double fps) {
		// While hurt, actionFrame does not advance. After three calls hurtFrames reaches 3 and the
		// interrupted move resumes at the frame it left.
		if (hurt && health > 0) {
			hurtFrames++;
			if (hurtFrames >= 3){
				hurt = false;	
				hurtFrames = 0;
				setPose(1, R.drawable.me_green_punch1);				
			} else {
				setPose(100, R.drawable.me_green_hit1);
			}
		} else {
			// With the opponent at 0 health no sequence runs, but the increment below still does,
			// so the action drops to STAND after 20 calls.
			if (opponent == null || opponent.getHealth() > 0) {
				if (health <= 0){
					action = FighterAction.KNOCKEDOUT;
					actionFrame = 0;
					setPose(-2, R.drawable.me_green_knockout1);	
					hurt = false;
				} else if (action.equals(FighterAction.PUNCH)){

					// Below 9 fps, frame 0 gets an extra step. Together with the
					// end-of-update increment, one call moves actionFrame from 0 to 2, so punch3 is
					// never shown. The hit frame at 3 is still reached once.
					if (fps < 9.0) {
						if (actionFrame == 0){
							actionFrame++;
						}
					}
					if (actionFrame == 0){
						setPose(2, R.drawable.me_green_punch3);	
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_green_punch5);		
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_green_punch6);		
					} else if (actionFrame == 3){					
						setPose(5, R.drawable.me_green_punch7);			
						// A sound plays only when takeDamage returns true. stars.roll() picks
						// bingSoundId instead of the default sound.
						if (opponent != null && opponent.takeDamage(19)){
							if (stars.roll()) { 
								soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f);
							} else {
								playSound();
							}
						}
					} else if (actionFrame == 4){
						setPose(6, R.drawable.me_green_punch7);	
					} else if (actionFrame == 5){	
						setPose(7, R.drawable.me_green_punch6);		
					} else if (actionFrame == 6){	
						setPose(8, R.drawable.me_green_punch3);																					
					}  else {
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;												
						frame = image;
					}
				} else if (action.equals(FighterAction.DODGE)){

					if (fps < 9.0) {
						// Below 9 fps, frames 0 and 7 are each stepped twice, so dodge2
						// and the second dodge5 are skipped.
						if (actionFrame == 0 || actionFrame == 7){
							actionFrame++;
						}
					}					
					if (actionFrame == 0){
						setPose(2, R.drawable.me_green_dodge2);												
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_green_dodge3);			
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_green_dodge4);			
					} else if (actionFrame == 3){
						setPose(5, R.drawable.me_green_dodge5);							
					} else if (actionFrame == 4){	
						setPose(6, R.drawable.me_green_dodge6);			
					} else if (actionFrame == 5){
						setPose(7, R.drawable.me_green_dodge7);		
					} else if (actionFrame == 6){
						setPose(8, R.drawable.me_green_dodge6);		
					} else if (actionFrame == 7){
						setPose(8, R.drawable.me_green_dodge5);			
					} else if (actionFrame == 8){	
						setPose(9, R.drawable.me_green_dodge4);		
					} else if (actionFrame == 9){
						setPose(10, R.drawable.me_green_dodge3);		
					} else if (actionFrame == 10){
						setPose(11, R.drawable.me_green_dodge2);		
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
						setPose(2, R.drawable.me_green_kick3);				
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_green_kick5);			
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_green_kick7);			
					} else if (actionFrame == 3){	
						setPose(5, R.drawable.me_green_kick8);							
						if (opponent != null && opponent.takeDamage(20)){
							if (stars.roll()) { 
								soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f);
							} else {
								playSound();
							}
						}
					} else if (actionFrame == 4){	
						setPose(6, R.drawable.me_green_kick8);			
					} else if (actionFrame == 5){
						setPose(7, R.drawable.me_green_kick7);		
					} else if (actionFrame == 6){
						setPose(8, R.drawable.me_green_kick4);		
					} else if (actionFrame == 7){	
						setPose(9, R.drawable.me_green_kick2);									
					} else {
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;												
						frame = image;
					}								
				} else if (action.equals(FighterAction.JUMP_KICK)){
					// A jump kick can only start while stars is shown. hide() then uses it up, so
					// this check at actionFrame 0 is the only gate.
					if (!stars.isShown() && actionFrame == 0){
						action = FighterAction.STAND;
						return;
					}
					stars.hide();
					// Any health change during frames 1 to 4, measured against jumpHealth saved at
					// frame 0, cancels the jump. The early return also skips the end-of-update
					// increment.
					if (actionFrame < 5 && actionFrame > 0 && jumpHealth != health){
						action = FighterAction.STAND;
						actionFrame = 0;
						return;
					}				

					if (fps < 9.0) {
						// Below 9 fps, frames 1 and 9 are skipped. The kick lands at
						// frame 6 either way.
						if (actionFrame == 1 || actionFrame == 9){
							actionFrame++;
						}
					}					
					if (actionFrame == 0){
						setPose(2, R.drawable.me_green_jumpkick1);
						jumpHealth = health;// jumpHealth lets a hit taken during the jump cancel it
					} else if (actionFrame == 1){		
						setPose(3, R.drawable.me_green_jumpkick2);					
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_green_jumpkick3);									
					} else if (actionFrame == 3){						
						setPose(5, R.drawable.me_green_jumpkick4);		
					} else if (actionFrame == 4){	
						setPose(6, R.drawable.me_green_jumpkick5);			
					} else if (actionFrame == 5){	
						setPose(7, R.drawable.me_green_jumpkick6);								
					} else if (actionFrame == 6){	
						setPose(6, R.drawable.me_green_jumpkick7);
						if (opponent != null && opponent.takeDamage(41)){					
							playKickSound();
						}
					} else if (actionFrame == 7){				
						setPose(6, R.drawable.me_green_jumpkick7);	
					} else if (actionFrame == 8){
						setPose(9, R.drawable.me_green_jumpkick5);
					} else if (actionFrame == 9){
						setPose(10, R.drawable.me_green_jumpkick3);				
					} else if (actionFrame == 10){
						setPose(11, R.drawable.me_green_jumpkick2);							
					} else {
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;				
						frame = image;
					}										
				} else if (action.equals(FighterAction.ROUND_HOUSE)){
					if (fps < 9.0) {
						// Below 9 fps, frames 0, 3 and 10 are skipped. Damage at frame 7
						// is unaffected.
						if (actionFrame == 0 || actionFrame == 10 || actionFrame == 3){
							actionFrame++;
						}
					}					
					if (actionFrame == 0){
						setPose(2, R.drawable.me_green_roundhouse1);												
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_green_roundhouse2);			
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_green_roundhouse3);			
					} else if (actionFrame == 3){
						setPose(5, R.drawable.me_green_roundhouse4);							
					} else if (actionFrame == 4){	
						setPose(6, R.drawable.me_green_roundhouse5);			
					} else if (actionFrame == 5){
						setPose(7, R.drawable.me_green_roundhouse6);																
					} else if (actionFrame == 6){
						setPose(8, R.drawable.me_green_roundhouse7);																
					} else if (actionFrame == 7){
						setPose(8, R.drawable.me_green_roundhouse7);	
						if (opponent != null && opponent.takeDamage(28)){
							playSound();
						}
					} else if (actionFrame == 8){				
						setPose(9, R.drawable.me_green_roundhouse5);	
					} else if (actionFrame == 9){
						setPose(10, R.drawable.me_green_roundhouse4);
					} else if (actionFrame == 10){
						setPose(11, R.drawable.me_green_roundhouse3);				
					} else if (actionFrame == 11){
						setPose(12, R.drawable.me_green_roundhouse2);							
					} else {
						Log.d(TAG, "counter = " + actionFrame);
						actionFrame = 0;
						action = FighterAction.STAND;												
						frame = image;
					}
				} else {
					action = FighterAction.STAND;					
					frame = image;
				}
			}		

			// Cap: a non-STAND action whose actionFrame passes 20 is forced back to STAND. This covers
			// calls where no sequence branch ran.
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
		// The sprite is hidden once the opponent is knocked out, while the overlays below are
		// still drawn.
		if (opponent == null || opponent.getHealth() > 0){
			drawFrame(canvas);
		}				
		drawStars(canvas);
		drawBorder(canvas);
		drawHealthFill(canvas);				
		drawStatusBar(canvas);
		// Hit text is anchored 22% across and 18% down dstRect. For a 200x300 rect at (100, 50)
		// that gives (144, 104).
		drawHitText(canvas, dstRect.left + (int)(Math.round((dstRect.right - dstRect.left) * 0.22)), dstRect.top + (int)(Math.round((dstRect.bottom - dstRect.top) * 0.18)));										
	}

}
