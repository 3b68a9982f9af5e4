/*
 * Drives the red fighter: each update(fps) call advances one frame of the current action's
 * animation, sets the sprite through setPose, and deals damage to the opponent on a fixed strike
 * frame. update never starts an attack itself; it only advances the action and actionFrame already
 * set, and it returns to STAND when a sequence ends or the counter passes 20. Hit sounds come from
 * a SoundPool loaded in the constructor, and the play helpers stay silent until
 * SoundLoadedListener sets loaded. draw then renders the frame with the stars, health and status
 * overlays.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.SoundPool;
import android.util.Log;

public class Fighter extends Fighter2 {
	private static final String	TAG = Fighter.class.getSimpleName();	
	/**
	 * Lets at most two sounds play at once; the constructor loads all three clips into it.
	 */
	protected SoundPool  soundPool = new SoundPool( 2, 3, 0 );
	private int hitSoundId, kickSoundId;
	protected int bingSoundId;
	/**
	 * Health recorded on a jump kick's first frame; a change during the early frames cancels the
	 * kick.
	 */
	protected int jumpHealth;
	/**
	 * Set by SoundLoadedListener once any load completes; playSound and playKickSound do nothing
	 * until then.
	 */
	boolean loaded = false;

	public Fighter(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, posX, posY, width, height, toolBarPadding);
		this.panel = panel;
		// Registered before the loads start, so every completion reaches the listener.
		soundPool.setOnLoadCompleteListener(new SoundLoadedListener(this));
		hitSoundId = soundPool.load(panel.getContext(), R.raw.opponent_hit, 1);
		kickSoundId = soundPool.load(panel.getContext(), R.raw.opponent_hit, 1);
		bingSoundId = soundPool.load(panel.getContext(), R.raw.bing, 1);
		health = 700; maxHealth=700; 
	}
	
    public void update(double fps) {
    	// Two calls show the hit pose and the third clears hurt: from hurtFrames 0 the calls give
    	// 101, 102, then the punch1 rest pose. The early return skips the counter step, so an
    	// attack in progress resumes at the same actionFrame.
    	if (hurt && health > 0) {
    		hurtFrames++;
    		
    		if (hurtFrames >= 3) {
    			hurt = false; hurtFrames = 0;    			
    			setPose(1, R.drawable.me_red_punch1);
    		} else {
        		setPose(100+hurtFrames, R.drawable.me_red_hit1);    			
    		}
    		return;
    	} else if (opponent != null && opponent.getHealth() <= 0) {
    		// opponent is down: keep the current pose
    	} else if (health <= 0) {
    		// actionFrame is zeroed here each call and the closing step bumps it to 1, so a
    		// knocked-out fighter never reaches the 20-frame cap.
    		action = FighterAction.KNOCKEDOUT; 	actionFrame = 0;
    		setPose(-2, R.drawable.me_red_knockout1);
    		hurt = false;
    	} else if (action.equals(FighterAction.PUNCH)) {
    	    // Below 9 fps the opening frame is skipped. From 0, the punch shows frames 1 to 6
    	    // and ends on the 7th call; otherwise it shows 0 to 6 and ends on the 8th.
    	    if (fps < 9.0 && actionFrame == 0) actionFrame++;
    		
    		if (actionFrame == 0) {
    			setPose(2, R.drawable.me_red_punch3);
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_red_punch5);
       		} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_red_punch6);
    		} else if (actionFrame == 3) {
    			setPose(5, R.drawable.me_red_punch7);
    			// The else pairs with stars.roll(): a landed hit plays the bing on a successful
    			// roll and the hit sound otherwise, and a miss plays nothing.
    			if (opponent != null && opponent.takeDamage(  17 ) ) 
    				if (stars.roll()) 
    					soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f );
    				else
    					playSound();
        		} else if (actionFrame == 4) {
    			setPose(6, R.drawable.me_red_punch7);
       		} else if (actionFrame == 5) {
    			setPose(7, R.drawable.me_red_punch6);
        	} else if (actionFrame == 6) {
    			setPose(8, R.drawable.me_red_punch3);
    		} else {
    			Log.d(TAG,  "counter = " + actionFrame);
    			actionFrame=0;
    			action = FighterAction.STAND;
    			frame = image;
    		}
    	}  else if (action.equals(FighterAction.DODGE)) {
    	    // Below 9 fps, frames 0 and 7 are skipped, so the dodge goes 1 to 6 and then 8 to
    	    // 10.
    	    if (fps < 9.0 && (actionFrame == 0 || actionFrame == 7)) actionFrame++;
    		
    		if (actionFrame == 0) {
    			setPose(2, R.drawable.me_red_dodge2); 
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_red_dodge3);
       		} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_red_dodge4);
    		} else if (actionFrame == 3) {
    			setPose(5, R.drawable.me_red_dodge5);
     		} else if (actionFrame == 4) {
    			setPose(6, R.drawable.me_red_dodge6);
     		} else if (actionFrame == 5) {
    			setPose(7, R.drawable.me_red_dodge7);
       		} else if (actionFrame == 6) {
    			setPose(8, R.drawable.me_red_dodge6);
    		} else if (actionFrame == 7) {
      			setPose(8, R.drawable.me_red_dodge5);
      		} else if (actionFrame == 8) {
     			setPose(9, R.drawable.me_red_dodge4);
      		} else if (actionFrame == 9) {
     			setPose(10, R.drawable.me_red_dodge3);
      		} else if (actionFrame == 10) {
     			setPose(11, R.drawable.me_red_dodge2);
  
    		} else {
    			Log.d(TAG,  "counter = " + actionFrame);
    			actionFrame=0;
    			action = FighterAction.STAND;
    			frame = image;
    		}
    	} else if (action.equals(FighterAction.RIGHT_DOWN)) {
    	    // Below 9 fps the opening frame is skipped; 18 damage lands on frame 3 and the kick
    	    // ends on frame 8.
    	    if (fps < 9.0 && actionFrame == 0) actionFrame++;
    		
    		if (actionFrame == 0) {
    			setPose(2, R.drawable.me_red_kick3);
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_red_kick5);
        	} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_red_kick7);
    		} else if (actionFrame == 3) {
     			setPose(5, R.drawable.me_red_kick8);
     			if (opponent != null && opponent.takeDamage(  18 ) ) 
     				if (stars.roll()) 
     					soundPool.play(bingSoundId, 0.9f, 0.9f, 1, 0, 1f );
     				else
     					playSound();
      		} else if (actionFrame == 4) {
     			setPose(6, R.drawable.me_red_kick8);
     		} else if (actionFrame == 5) {
     		    setPose(7, R.drawable.me_red_kick7);
      		} else if (actionFrame == 6) {
     			setPose(8, R.drawable.me_red_kick4);
      		} else if (actionFrame == 7) {
     			setPose(9, R.drawable.me_red_kick2);
     		} else {
    			Log.d(TAG,  "counter = " + actionFrame);
    			actionFrame=0;
    			action = FighterAction.STAND;
    			frame = image;
    		}
    		
			} else if (action.equals(FighterAction.JUMP_KICK)) {
					// A jump kick can only begin at frame 0 while stars are shown, and it hides
					// them; otherwise the final else drops it to STAND.
					if (stars.isShown() || actionFrame != 0) {
				stars.hide();
				
				// Cancels when actionFrame is 1 to 6 and health differs from jumpHealth, so a hit
				// before the strike on frame 6 stops the kick. The return skips the counter step,
				// leaving actionFrame at 0.
				if (!(actionFrame > 6 || actionFrame <= 0 || jumpHealth == health)) {
					action = FighterAction.STAND;
					actionFrame=0;
					return;
				}
				if (fps < 9.0 && (actionFrame == 1 || actionFrame == 9)) actionFrame++;

    		if (actionFrame == 0) {
    		   	setPose(2, R.drawable.me_red_jumpkick1);
    		 	jumpHealth = health;
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_red_jumpkick2);
       		} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_red_jumpkick3);
    		} else if (actionFrame == 3) {
    			setPose(5, R.drawable.me_red_jumpkick4);
    		} else if (actionFrame == 4) {
    			setPose(6, R.drawable.me_red_jumpkick5);
     		} else if (actionFrame == 5) {
    			setPose(7, R.drawable.me_red_jumpkick6);
     		} else if (actionFrame == 6) {
    			setPose(6, R.drawable.me_red_jumpkick7);
    			if (opponent != null && opponent.takeDamage(  41 ) ) 
    				playKickSound( );
     		} else if (actionFrame == 7) {
    			setPose(8, R.drawable.me_red_jumpkick7);
      		} else if (actionFrame == 8) {
    			setPose(9, R.drawable.me_red_jumpkick5);
      		} else if (actionFrame == 9) {
    			setPose(10, R.drawable.me_red_jumpkick3);
      		} else if (actionFrame == 10) {
    			setPose(11, R.drawable.me_red_jumpkick2);
  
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
   	// Below 9 fps, frames 0, 3 and 10 are skipped. Damage lands on frame 7.
   	if (fps < 9.0 && (actionFrame == 0 || actionFrame == 10 || actionFrame == 3)) actionFrame++;
    		
    		if (actionFrame == 0) {
    			setPose(2, R.drawable.me_red_roundhouse1); 
    		} else if (actionFrame == 1) {
    			setPose(3, R.drawable.me_red_roundhouse2);
       		} else if (actionFrame == 2) {
    			setPose(4, R.drawable.me_red_roundhouse3);
    		} else if (actionFrame == 3) {
    			setPose(5, R.drawable.me_red_roundhouse4);
     		} else if (actionFrame == 4) {
    			setPose(6, R.drawable.me_red_roundhouse5);
     		} else if (actionFrame == 5) {
    			setPose(7, R.drawable.me_red_roundhouse6); 
       		} else if (actionFrame == 6) {
    			setPose(8, R.drawable.me_red_roundhouse7);
    		} else if (actionFrame == 7) {
    			setPose(8, R.drawable.me_red_roundhouse7);
    			// Frames 6 and 7 share pose 8; the roundhouse deals 27 with the plain hit sound
    			// and no star roll.
    			if (opponent != null && opponent.takeDamage(  27 ) ) 
    				playSound( );
 		} else if (actionFrame == 8) {
			setPose(9, R.drawable.me_red_roundhouse5);
    		} else if (actionFrame == 9) {
			setPose(10, R.drawable.me_red_roundhouse4);
    		} else if (actionFrame == 10) {
			setPose(11, R.drawable.me_red_roundhouse3);
	} else if (actionFrame == 11) {
		setPose(12, R.drawable.me_red_roundhouse2);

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
    	// Non-STAND actions advance one frame per call. The cap matters when the opponent is down:
    	// that branch stops animating, so the counter climbs to 21 and the action is reset to
    	// STAND here.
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
    	// Places the frame a twelfth of height above the bottom: height 480 and a 300 px frame
    	// give 480 - 300 - 40 = 140.
    	int top = height - frame.getHeight() - height/12;
    	
    	// The body is hidden once the opponent is down, but the overlays below are still drawn.
    	if (opponent == null || opponent.getHealth() > 0) {
        	// Source and destination are the same size, so the bitmap is not scaled; its left edge
        	// is at 20% of width.
        	canvas.drawBitmap(frame,
        			new Rect( 0, 0, frame.getWidth(), frame.getHeight()),
        			new Rect( (int) Math.round(width * .2), top, frame.getWidth() + (int) Math.round(width * .2) , frame.getHeight() + top),
      			null);
    	}
		drawStars(canvas);
		drawBorder(canvas);
		drawHealthFill(canvas);
		drawStatusBar(canvas);
    	
		// Puts the hit text 22% across and 18% down dstRect: a 200-wide rect at left 100 gives x
		// 144.
		drawHitText(canvas, dstRect.left + (int) Math.round((dstRect.right-dstRect.left) * .22), dstRect.top +(int) Math.round((dstRect.bottom-dstRect.top) * .18));

   }

	/**
	 * When alive is false nothing is drawn. A null frame only logs.
	 */
	public void drawBody(Canvas canvas, boolean alive) {
		// Unlike draw, this skips the status bar and hit text and places the body through
		// drawFrame.
		if (frame != null) {
			if (alive) {
				drawFrame(canvas);
				drawStars(canvas);
				drawBorder(canvas);
				drawHealthFill(canvas);
			}
		} else {
			Log.d(TAG, "bitmap current == null *** bad **");
		}
	}

	/**
	 * Plays at 0.9 volume on both channels, priority 1, no loop and normal rate.
	 */
	protected void playSound() {
		
		if (loaded) {
			soundPool.play(hitSoundId, 0.9f, 0.9f, 1, 0, 1f );
			Log.d(TAG, "play sound");
	
		}
	}

	protected void playKickSound() {
		if (loaded) {
			soundPool.play(kickSoundId, 0.9f, 0.9f, 1, 0, 1f );
			Log.d(TAG, "play sound");
		}
	}


}
