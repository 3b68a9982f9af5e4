/*
 * Gives an enemy a fixed punch timer: updateAi counts calls and each cycle appends an 8-frame
 * punch and a one-frame stand to the inherited step queue, which EnemyFighter.updateFrame plays
 * back with its own punch poses and 10-point hit.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An enemy that only punches, roughly every 64 frames, and more often below 9 fps.
 */
public class BasicEnemy extends EnemyFighter {
  private static final String TAG = BasicEnemy.class.getSimpleName();
  
  protected int level = 2;
  
  public BasicEnemy( String name, Bitmap image, 
      int posX, int posY, int width, int height, int toolBarPadding ) {

    super( name, image, posX, posY, width, height, toolBarPadding );
  }
  
  @Override
  public void updateAi( double fps ) {
    moveFrame++;
    cycleFrame++;
    
    // Below 9 fps, every fifth frame skips a count, so the next punch comes sooner.
    if ( fps < 9 && cycleFrame % 5 == 0 ) {
      cycleFrame++;
    }
    if ( cycleFrame == 1 ) {
      steps.add( new Step( FighterAction.STAND, 10 ) );
    } else if ( cycleFrame >= 65 ) {
      cycleFrame = 1;
      queuePunch();
    } 
  }

  @Override
  public void draw( Canvas canvas ) {
    if ( canvas == null || frame == null ) return;
    int maxHeight = height - frame.getHeight() - height / 12;
    if ( opponent == null || opponent.getHealth() > 0 ) {
      drawFrame( canvas );
    } 
    drawBorder( canvas );
    drawHealthFill( canvas );
    int textLeft = dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * 0.6);
    int textTop = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * 0.22);
    drawComboText( canvas, textLeft, textTop );
  }

  @Override
  public boolean takeDamage( int hit ) {
    return super.takeDamage( hit );
  }
  
  public void queuePunch() {
    // The 8-frame step holds the punch for 9 calls.
    steps.add( new Step( FighterAction.PUNCH, 8 ) );
    steps.add( new Step( FighterAction.STAND, 1 ) );
  }

}
