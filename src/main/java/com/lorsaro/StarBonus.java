/*
 * Keeps a gold-star badge hidden until roll or show reveals it. While shown, it draws the full
 * star fitted into a box a ninth of the view in each direction, 12% across and 30% down.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

public class StarBonus {
  private Bitmap fullStar;
  private Bitmap emptyStar;
  private boolean hidden = true;
  private int width;
  private int height;
  private Random random = new Random();
  
  public StarBonus( FightView view ) {
    emptyStar = BitmapFactory.decodeResource( view.getResources(), R.drawable.gold_star_empty );
    fullStar = BitmapFactory.decodeResource( view.getResources(), R.drawable.gold_star_full );
    // The view size is read once here, so the badge keeps the size the view had when attach ran.
    width = view.getWidth();
    height = view.getHeight();
  }
  
  public void draw( Canvas canvas ) {
    if ( canvas == null || hidden ) return;
    
    Rect fitRect = RectUtils.fullRect( fullStar );
    
    int badgeWidth = width / 9;
    int badgeHeight = height / 9;
    int left = (int) Math.round( width * 0.12 );
    int top = (int) Math.round( height * 0.30 );
      
    Rect badgeRect = RectUtils.fitRect( fullStar, left, top, badgeWidth, badgeHeight );
    canvas.drawBitmap( fullStar, fitRect, badgeRect, null );
  }

  public boolean roll() {
    boolean showStar = false;
    
    // One chance in five, and only while hidden, so true means the star has just appeared.
    if ( (random.nextInt( 5 ) == 4) && hidden ) {
      hidden = false;
      showStar = true;
    }
    return showStar;
  }
  
  public void hide() {
    hidden = true;
  }

  public void show() {
    hidden = false;
  }

  public void hideIfShown() {
    if ( !hidden ) {
      hidden = true;
    }
  }  
  
  public boolean isShown() {
    return hidden == false;
  }
  
}
