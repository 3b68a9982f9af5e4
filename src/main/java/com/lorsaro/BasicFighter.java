/*
 * Steps a fighter through hurt, knockout and punch animations, one frame per update() call, then
 * draws the current frame with a border and health fill. update() chooses a pose with setPose from
 * the hurt flag, own health and the current action, using actionFrame as the frame index. draw()
 * shows the frame that update() last set.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class BasicFighter extends Fighter {

	private static final String TAG = BasicFighter.class.getSimpleName();

	public BasicFighter(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, panel, posX, posY, width, height, toolBarPadding);
	}
	
	@Override
	public void update(double fps) {
		// While hurt, actionFrame stays put: the hit pose shows for nine calls, the tenth clears
		// hurt, and an interrupted punch resumes at its frame.
		if (hurt && health > 0) {
			hurtFrames++;
			if (hurtFrames >= 10){
				hurt = false;	
				hurtFrames = 0;
				setPose(1, R.drawable.me_no_punch1);		
			} else {
				setPose(100, R.drawable.me_no_hit1);
			}
		} else {
			if (opponent == null || opponent.getHealth() > 0) {
				// Each call resets actionFrame to 0; the increment below lifts it to 1, so
				// KNOCKEDOUT holds while health stays at or below 0.
				if (health <= 0){
					action = FighterAction.KNOCKEDOUT;
					actionFrame = 0;
					setPose(-2, R.drawable.me_no_knockout1);		
					hurt = false;
				} else if (action.equals(FighterAction.PUNCH)){
			
					// Below 9 fps, frame 0 is skipped.
					if (fps < 9.0) {
						if (actionFrame == 0){
							actionFrame++;
						}
					}
					if (actionFrame == 0){
						setPose(2, R.drawable.me_no_punch2);	
					} else if (actionFrame == 1){
						setPose(3, R.drawable.me_no_punch3);		
					} else if (actionFrame == 2){
						setPose(4, R.drawable.me_no_punch4);		
					} else if (actionFrame == 3){
						setPose(5, R.drawable.me_no_punch5);		
					} else if (actionFrame == 4){
						setPose(6, R.drawable.me_no_punch6);		
					} else if (actionFrame == 5){	
						setPose(7, R.drawable.me_no_punch7);		
					} else if (actionFrame == 6){	
						if (actionFrame == 6){
							if (opponent != null){
								// Damage of 12 and the sound happen at frame 6 whatever takeDamage
								// returns.
								opponent.takeDamage(12);
							}
							playSound();
						}						
						setPose(7, R.drawable.me_no_punch7);				
					} else if (actionFrame == 7){	
						setPose(8, R.drawable.me_no_punch6);																									
					} else if (actionFrame == 8){	
						setPose(9, R.drawable.me_no_punch5);								
					} else if (actionFrame == 9){	
						setPose(11, R.drawable.me_no_punch3);							
					} else {
						// Past frame 9 the punch ends; with action now STAND the increment below
						// is skipped, so the next action starts at 0.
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

			// When the opponent is down no branch above runs, so actionFrame climbs here until it
			// passes 13 and STAND returns.
			if (!action.equals(FighterAction.STAND)){
				actionFrame++;
				if (actionFrame > 13) {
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
		// The fighter image is hidden once the opponent's health reaches 0, but the border and
		// health fill are still drawn.
		if (opponent == null || opponent.getHealth() > 0){
			drawFrame(canvas);
		}				
		drawBorder(canvas);
		drawHealthFill(canvas);
	}

}
