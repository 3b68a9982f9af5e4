/*
 * Purple variant of Fighter that keeps its construction, sounds and overlays but replaces update
 * with purple sprites and its own damage and timing. Punches deal 15, kicks 16 and the roundhouse
 * 24 and runs one frame longer. The hurt pose keeps one fixed pose number, and the jump-kick
 * cancel window is shorter. draw places the body through drawFrame.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class PurpleFighter extends Fighter {
	private static final String	TAG = PurpleFighter.class.getSimpleName();
	
	public PurpleFighter(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, panel, posX, posY, width, height, toolBarPadding);
		// Repeats the health values the Fighter constructor already sets.
		health = 700; maxHealth=700; 
	}
	
    @Override
    public void update(double fps) {

    	// Hurt lasts two calls of pose 100, not 100 plus the count as in the base, then the punch1
    	// rest pose; the return keeps actionFrame still.
    	if (hurt && health > 0) {
    		hurtFrames++;
    		
    		if (hurtFrames >= 3) {
    			hurt = false; hurtFrames = 0;    			
    			setPose(1, R.drawable.me_purple_punch1);
    		} else {
        		setPose(100, R.drawable.me_purple_hit1);    			
    		}
    		return;
    	} else if (opponent != null && opponent.getHealth() <= 0) {
    		// opponent is down: keep the current pose
    	} else if (health <= 0) {
    		// Zeroed each call and bumped to 1 by the closing step, so it never nears the cap.
    		action = FighterAction.KNOCKEDOUT; 	actionFrame = 0;
    		setPose(-2, R.drawable.me_purple_knockout1);
    		hurt = false;
    	} else if (action.equals(FighterAction.PUNCH)) {
    	    // Below 9 fps the opening frame is skipped, so the punch shows frames 1 to 6 and
    	    // ends one call sooner.
    	    if (fps < 9.0 && actionFrame == 0) actionFrame++;
    		
    		if (actionFrame == 0) {
    			setPose(2, R.drawable.me_purple_punch3);
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_purple_punch5);
       		} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_purple_punch6);
    		} else if (actionFrame == 3) {
    			// Damage is applied before the pose is set here; a landed hit plays the bing on a
    			// successful star roll and the hit sound otherwise, and a miss plays nothing.
    			if (opponent != null && opponent.takeDamage(  15 ) ) 
    				if (stars.roll()) 
    					soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f );
    				else
    					playSound();
    			setPose(5, R.drawable.me_purple_punch7);
        		} else if (actionFrame == 4) {
    			setPose(6, R.drawable.me_purple_punch7);
       		} else if (actionFrame == 5) {
    			setPose(7, R.drawable.me_purple_punch6);
        	} else if (actionFrame == 6) {
    			setPose(8, R.drawable.me_purple_punch3);
    		} else {
    			Log.d(TAG,  "counter = " + actionFrame);
    			actionFrame=0;
    			action = FighterAction.STAND;
    			frame = image;
    		}
    	}  else if (action.equals(FighterAction.DODGE)) {
    	    // Below 9 fps frames 0 and 7 are skipped; the dodge deals no damage and ends on frame
    	    // 11.
    	    if (fps < 9.0 && (actionFrame == 0 || actionFrame == 7)) actionFrame++;
    		
    		if (actionFrame == 0) {
    			setPose(2, R.drawable.me_purple_dodge2); 
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_purple_dodge3);
       		} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_purple_dodge4);
    		} else if (actionFrame == 3) {
    			setPose(5, R.drawable.me_purple_dodge5);
     		} else if (actionFrame == 4) {
    			setPose(6, R.drawable.me_purple_dodge6);
     		} else if (actionFrame == 5) {
    			setPose(7, R.drawable.me_purple_dodge7);
       		} else if (actionFrame == 6) {
    			setPose(8, R.drawable.me_purple_dodge6);
    		} else if (actionFrame == 7) {
      			setPose(8, R.drawable.me_purple_dodge5);
      		} else if (actionFrame == 8) {
     			setPose(9, R.drawable.me_purple_dodge4);
      		} else if (actionFrame == 9) {
     			setPose(10, R.drawable.me_purple_dodge3);
      		} else if (actionFrame == 10) {
     			setPose(11, R.drawable.me_purple_dodge2);
  
    		} else {
    			Log.d(TAG,  "counter = " + actionFrame);
    			actionFrame=0;
    			action = FighterAction.STAND;
    			frame = image;
    		}
    	} else if (action.equals(FighterAction.RIGHT_DOWN)) {
    	    // Below 9 fps the opening frame is skipped; 16 damage lands on frame 3 and the kick
    	    // ends on frame 8.
    	    if (fps < 9.0 && actionFrame == 0) actionFrame++;
    		
    		if (actionFrame == 0) {
    			setPose(2, R.drawable.me_purple_kick3);
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_purple_kick5);
        	} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_purple_kick7);
    		} else if (actionFrame == 3) {
     			setPose(5, R.drawable.me_purple_kick8);
     			if (opponent != null && opponent.takeDamage(  16 ) ) 
     				if (stars.roll()) 
     					soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f );
     				else
     					playSound();
      		} else if (actionFrame == 4) {
     			setPose(6, R.drawable.me_purple_kick8);
     		} else if (actionFrame == 5) {
     		    setPose(7, R.drawable.me_purple_kick7);
      		} else if (actionFrame == 6) {
     			setPose(8, R.drawable.me_purple_kick4);
      		} else if (actionFrame == 7) {
     			setPose(9, R.drawable.me_purple_kick2);
     		} else {
    			Log.d(TAG,  "counter = " + actionFrame);
    			actionFrame=0;
    			action = FighterAction.STAND;
    			frame = image;
    		}
    		
		} else if (action.equals(FighterAction.JUMP_KICK)) {
			// Begins only at frame 0 while stars are shown, and hides them; otherwise the final
			// else returns to STAND.
			if (stars.isShown() || actionFrame != 0) {
				stars.hide();
				
				// Cancels when actionFrame is 1 to 4 and health differs from jumpHealth. Unlike
				// the base's window of 1 to 6, a change first seen on frames 5 or 6 no longer
				// stops the strike on frame 6.
				if (!(actionFrame >= 5 || actionFrame <= 0 || jumpHealth == health)) {
					action = FighterAction.STAND;
					actionFrame=0;
					return;
				}
				// Below 9 fps, frames 1 and 9 are skipped.
				if (fps < 9.0 && (actionFrame == 1 || actionFrame == 9)) actionFrame++;

    		if (actionFrame == 0) {
    		   	setPose(2, R.drawable.me_purple_jumpkick1);
    		 	// Recorded here for the cancel check.
    		 	jumpHealth = health;
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_purple_jumpkick2);
       		} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_purple_jumpkick3);
    		} else if (actionFrame == 3) {
    			setPose(5, R.drawable.me_purple_jumpkick4);
    		} else if (actionFrame == 4) {
    			setPose(6, R.drawable.me_purple_jumpkick5);
     		} else if (actionFrame == 5) {
    			setPose(7, R.drawable.me_purple_jumpkick6);
     		} else if (actionFrame == 6) {
    			setPose(6, R.drawable.me_purple_jumpkick7);
    			// 41 damage; only the jump kick uses the kick sound.
    			if (opponent != null && opponent.takeDamage(  41 ) ) 
    				playKickSound( );
     		} else if (actionFrame == 7) {
    			setPose(8, R.drawable.me_purple_jumpkick7);
      		} else if (actionFrame == 8) {
    			setPose(9, R.drawable.me_purple_jumpkick5);
      		} else if (actionFrame == 9) {
    			setPose(10, R.drawable.me_purple_jumpkick3);
      		} else if (actionFrame == 10) {
    			setPose(11, R.drawable.me_purple_jumpkick2);
  
    		} else {
    			Log.d(TAG,  "counter = " + actionFrame);
    			actionFrame=0;
    			action = FighterAction.STAND;
    			frame = image;
    		}
    		

			} else {
    			action = FighterAction.STAND;  
			}
			
    	} else if (action.equals(FighterAction.ROUND_HOUSE)) {
      	// Below 9 fps, frames 0, 3 and 10 are skipped. Purple runs to frame 12, one frame past
      	// the base.
      	if (fps < 9.0 && (actionFrame == 0 || actionFrame == 10 || actionFrame == 3)) actionFrame++;
    		
  		if (actionFrame == 0) {
  			setPose(2, R.drawable.me_purple_roundhouse1); 
  		} else if (actionFrame == 1) {
  			setPose(3, R.drawable.me_purple_roundhouse2);
     		} else if (actionFrame == 2) {
  			setPose(4, R.drawable.me_purple_roundhouse3);
  		} else if (actionFrame == 3) {
  			setPose(5, R.drawable.me_purple_roundhouse4);
   		} else if (actionFrame == 4) {
  			setPose(6, R.drawable.me_purple_roundhouse5);
   		} else if (actionFrame == 5) {
  			setPose(7, R.drawable.me_purple_roundhouse6); 
     		} else if (actionFrame == 6) {
  			setPose(8, R.drawable.me_purple_roundhouse7);
  		} else if (actionFrame == 7) {
  			setPose(8, R.drawable.me_purple_roundhouse7);
  			// 24 damage on frame 7 with the plain hit sound; frames 6 and 7 share pose 8.
  			if (opponent != null && opponent.takeDamage(  24 ) ) 
  				playSound( );
		} else if (actionFrame == 8) {
			setPose(9, R.drawable.me_purple_roundhouse5);
  		} else if (actionFrame == 9) {
			setPose(10, R.drawable.me_purple_roundhouse4);
  		} else if (actionFrame == 10) {
			setPose(11, R.drawable.me_purple_roundhouse3);
	} else if (actionFrame == 11) {
		setPose(12, R.drawable.me_purple_roundhouse2);
} else if (actionFrame == 12) {
	// Extra closing frame, so the roundhouse ends on frame 13; at low fps, skipping 0, 3 and 10
	// leaves ten shown frames.
	setPose(13, R.drawable.me_purple_roundhouse1);
			} else {
  			Log.d(TAG,  "counter = " + actionFrame);
  			actionFrame=0;
  			action = FighterAction.STAND;
  			frame = image;
  		}
  		
    	} else {
			// Any other action, STAND included, falls back to the rest image.
			action = FighterAction.STAND;
			frame = image;
    		
    	}
    	// When the opponent is down the action stops animating, so the counter climbs until it
    	// passes 20 and is reset to STAND.
    	if (!action.equals(FighterAction.STAND)) {
			actionFrame++;
			if (actionFrame > 20) { 
				actionFrame=0;
				action = FighterAction.STAND;
			}
    	}
    }
    
    @Override
    public void draw(Canvas canvas) {
    	if (canvas == null || frame == null) return;
    	int top = height - frame.getHeight() - height/12;
    	
    	// The body is hidden once the opponent is down; stars, border, health and status bar still
    	// draw.
    	if (opponent == null || opponent.getHealth() > 0) drawFrame(canvas);
    	
		drawStars(canvas);
		drawBorder(canvas);
		drawHealthFill(canvas);
		drawStatusBar(canvas);
    	
		// Hit text at 22% across and 18% down dstRect, as in the base draw.
		drawHitText(canvas, dstRect.left + (int) Math.round((dstRect.right-dstRect.left) * .22), dstRect.top +(int) Math.round((dstRect.bottom-dstRect.top) * .18));

   }

}
