/*
 * Holds a fighter's health, current action and sprite frame, and draws its sprite, health bar,
 * name, energy bar, floating hit or combo text and star badge. The constructor lays everything out
 * from the view size. attach then supplies the view that loads pose images, plus the sound, star
 * badge and critical label; it must come before setPose can load images and before any hit on the
 * left fighter, which uses the star. setOnRight picks which of two bars is used and how a hit is
 * reported, and takeDamageDetailed is the one place health falls.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.Random;

public class Fighter2 {
  private static final String TAG = Fighter2.class.getSimpleName();

  private SoundPool sounds =  new SoundPool( 2, AudioManager.STREAM_MUSIC, 0 ); 
  private int soundId;
  /**
   * Time of the last play, used to space sounds at least 1.5 s apart.
   */
  private long lastSoundTime;
  boolean soundLoaded =  false;
  protected FightView panel;
  /**
   * Number of the pose whose image is in frame; setPose compares against it.
   */
  protected int pose = 0;

  protected String name;
  protected Bitmap image;
  protected int posX;
  protected int posY;
  protected int width;
  protected int height;
  protected Rect srcRect;
  protected Rect dstRect;
  protected int health;
  protected int maxHealth;
  private int barLeft, barRight, barTop, barBottom;
  private int rightBarLeft, rightBarRight, rightBarTop, rightBarBottom;
  private boolean onRight = false;
  protected Paint healthPaint;
  protected Paint dangerPaint;
  protected Paint borderPaint;
  protected Paint textPaint;

  protected Bitmap frame;
  protected FighterAction action = FighterAction.STAND;
  
  protected FloatingText hitText;
  protected FloatingText comboText;
  protected StarBonus stars;

  protected Random random;
  protected int hitCount;
  protected int actionFrame = 0;
  
  protected boolean active = false;
  protected Fighter2 opponent;
  protected boolean stopped = false;
  protected boolean hurt;
  protected int hurtFrames;
  protected ProgressBar energyBar;

  private int leftBlinkFrame;
  private int rightBlinkFrame;
  private String criticalText;
  
  public Fighter2( String name, Bitmap image, int posX, int posY, 
      int width, int height, int toolBarPadding ) {
    this.random = new Random();
    this.name = name;
    this.image = image;
    // Until its first pose is set, a fighter shows the image it was built with.
    this.frame = image;
    this.posX = posX;
    this.posY = posY;
    healthPaint = new Paint();
    healthPaint.setARGB( 255, 153, 21, 36 );
    dangerPaint = new Paint();
    dangerPaint.setARGB( 255, 128, 36, 125 );
    borderPaint = new Paint();
    borderPaint.setARGB( 255, 0, 0, 0 );    
    borderPaint.setStrokeWidth( 2.0f );
    textPaint = new Paint();
    textPaint.setARGB( 255, 0, 0, 0 );
    textPaint.setTextSize( 50 );
    this.health = 400;
    this.maxHealth = 400;
    
    barLeft = 50; barRight = barLeft + 200; barTop = 20; barBottom = barTop + 40;
    rightBarLeft = barRight + 100; rightBarRight = rightBarLeft + 200;
    rightBarTop = barTop; rightBarBottom = barBottom;
 
    this.width = width;
    this.height = height;
    this.srcRect = RectUtils.fullRect( image );
    
    // Sprite area: 24% in from the left, 30% down and 60% of the height, with the view width
    // passed as its width.
    int frameLeft = (int) Math.round( width * 0.24 );
    int frameWidth = width;
    int frameTop = (int) Math.round( height * 0.30 );
    int frameHeight = (int) Math.round( height * 0.60 );
    dstRect = RectUtils.fitRect( image, frameLeft, frameTop, frameWidth, frameHeight );
    // Left bar: 1% in from the top-left corner, a quarter of the width long and a thirtieth of the
    // height tall; e.g. a 1000x600 view gives 10..260 by 6..26.
    barLeft = width / 100;
    barTop = height / 100;
    barBottom = barTop + height / 30;
    barRight = barLeft + width / 4;
    
    // The right bar starts one and a half toolBarPadding past the left bar's end; padding 40 gives
    // 320..570.
    rightBarLeft = barRight + toolBarPadding + toolBarPadding / 2;
    rightBarTop = height / 100;
    rightBarBottom = rightBarTop + height / 30;
    rightBarRight = rightBarLeft + width / 4;
    
    // The energy bar covers the last 40% of the left bar's width, 2 px below it; in the example,
    // 160..260 by 28..48.
    energyBar = new ProgressBar( barLeft + (int) Math.round( (float)(barRight - barLeft) * .6 ), barBottom + 2, barRight, barBottom + 2 + height / 30 );
  }

  protected void playSound() {
    // Only the left fighter plays, once the sample has loaded, and at most once per 1500 ms.
    if ( onRight ) return;
    if ( soundLoaded && (lastSoundTime + 1500) < System.currentTimeMillis() ){
      lastSoundTime = System.currentTimeMillis();
      sounds.play( soundId, 0.9f, 0.9f, 1, 0, 1f );
    }
  }
  
  protected void setPose( int pose, int imageId ) {
    // The image is decoded only when the pose number changes, so two images given the same number
    // show whichever was loaded first; without a panel the old frame stays.
    if ( this.pose != pose ) {
      this.pose = pose;
      if ( panel != null ) {
        frame = panel.decodeBitmap( imageId );
      } else {
        Log.d( TAG, "FATAL ERROR: panel == null" );
      }
    }
  }
  
  public void draw( Canvas canvas ) {
    if ( canvas == null || frame == null ) return;
    // Top edge chosen so the sprite's bottom sits height/12 above the view bottom; e.g. height 600
    // and a 300-px frame give 250..550, drawn unscaled at 20% of the width.
    int maxHeight = height - frame.getHeight() - height / 12;
    if ( opponent == null || opponent.getHealth() > 0 ) {
      canvas.drawBitmap( frame, new Rect( 0, 0, frame.getWidth(), frame.getHeight() ), 
        new Rect( (int)Math.round( width * 0.20 ), maxHeight, 
        frame.getWidth() + (int)Math.round( width * 0.20), frame.getHeight() + maxHeight ), null );
    }
    drawBorder( canvas );
    drawHealthFill( canvas );
    int textLeft = dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * 0.6);
    int textTop = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * 0.22);
    drawComboText( canvas, textLeft, textTop );
  }
  
  public void drawHitText( Canvas canvas, int left, int top ) {
    if ( hitText != null && !hitText.isExpired() ) {
      hitText.draw( canvas, left, top );
    }
   
  }
  
  public void setAction( FighterAction action ) {
    this.action = action;
  }
  
  public void attach( FightView panel ) {
    this.panel = panel;
    sounds.setOnLoadCompleteListener( new SoundLoadListener2( this ) ); 
    soundId = sounds.load( panel.getContext(), R.raw.umph, 1 );
    stars = new StarBonus( panel );
    criticalText = panel.getContext().getString( R.string.critical );
  }

  public void setOpponent( Fighter2 opponent ) {
    this.opponent = opponent;
  }

  public void setActive( boolean active ) {
    this.active = active;
  }  
  
  public boolean trySpendEnergy() {
    return energyBar.trySpend();
  }
  
  public boolean takeDamage( int hit ) {
    return takeDamageDetailed( hit, false );
  }
  
  public boolean takeDamageDetailed( int hit, boolean critical ) {
    // An inactive fighter ignores hits and reports a miss.
    if ( !active ) return false;
    // nextInt(3) - 1 adds -1, 0 or +1, so a 12-point hit lands as 11 to 13.
    hit += random.nextInt(3) - 1;
    
    if ( health > 0 
        && !getAction().equals( FighterAction.LEFT )
        && !getAction().equals( FighterAction.DODGE ) ) {
      // The left fighter shows the hit and plays a sound; the right one shows combo text
      if ( !onRight ) {
        hitText = new FloatingText( panel, String.valueOf( hit ) );
        playSound();
        stars.hideIfShown();
      } else {
        if ( critical ) { 
          // A critical shows double the number, but health below drops by the single hit.
          comboText = new FloatingText( panel, String.valueOf( hit * 2 ) + " " + criticalText );
        } else {
          comboText = new FloatingText( panel, String.valueOf( hit ) );          
        }
      }
      health -= hit;
      hurt = true;
      hurtFrames = 0;
      return true;
    }
    
    // Hits on a knocked-out, stepping-left or dodging fighter miss and change nothing.
    return false;
  }
  
  public void stop() {
    stopped = true;
  }
  
  public void setHealth( int value ) {
    this.health = value;
  }
  
  public void drawBorder( Canvas canvas ) {
    if ( !onRight ) {
      // drawRect uses the paint's default fill style, so this black rectangle stays visible left
      // of the health fill and shows the lost health.
      canvas.drawRect( barLeft - 2, barTop - 2, barRight + 2, barBottom + 2, borderPaint );
    } else {
      canvas.drawRect( rightBarLeft - 2, rightBarTop - 2, rightBarRight + 2, rightBarBottom + 2, borderPaint );
    }
    
  }

  public void drawComboText( Canvas canvas, int left, int top ) {
    if ( comboText != null && !comboText.isExpired() ) {
      comboText.draw( canvas, left, top );
    }
    
  }

  public void setOnRight( boolean value ) {
    this.onRight = value;
  }
  
  public void reset(){
    action = FighterAction.STAND;
    actionFrame = 0;
  }

  public void drawStatusBar( Canvas canvas ) {
    energyBar.draw( canvas );
  }

  public void drawStars( Canvas canvas ) {
    if ( stars != null ) {
      // Stars are drawn only while there is no opponent or it still has health.
      if ( opponent == null ) {
        stars.draw( canvas );
      } else if ( opponent.getHealth() > 0 ) {
        stars.draw( canvas );
      }
    }
  }
  
  public boolean isActive() {
    return this.active;
  }

  public int getMaxHealth() {
    return maxHealth;
  }

  
  public void drawHealthFill( Canvas canvas ) {
    // The name is drawn even when health is gone.
    drawName( canvas );
    
    if ( health <= 0 ) return;
    
    if ( !onRight ) {    
      // x marks where the remaining health starts, filling toward the right end; e.g. 300 of 400
      // on a 10..260 bar gives x 73.
      int x = Math.round(((float)(maxHealth - health) / (float)maxHealth) * (float)(barRight - barLeft) + barLeft);
      // Blink the bar while health is below 20%
      if ( health < maxHealth * 0.2 ) {
        // A seven-call cycle: counts 1 to 3 use the danger colour, 4 to 7 the normal one, then the
        // count restarts.
        leftBlinkFrame++;
        if ( leftBlinkFrame > 3 ) {
          canvas.drawRect( x, barTop, barRight, barBottom, healthPaint );        
          if ( leftBlinkFrame > 6 ) {
            leftBlinkFrame = 0;
          }
        } else {
          canvas.drawRect( x, barTop, barRight, barBottom, dangerPaint );        
        }
      } else {
        canvas.drawRect( x, barTop, barRight, barBottom, healthPaint );
      }
    } else {
      int x = Math.round(((float)(maxHealth - health) / (float)maxHealth) * (float)(rightBarRight - rightBarLeft) + rightBarLeft);
      if ( health < maxHealth * 0.2 ) {
        rightBlinkFrame++;
        if ( rightBlinkFrame > 3 ) {
          canvas.drawRect( x, rightBarTop, rightBarRight, rightBarBottom, healthPaint );        
          if ( rightBlinkFrame > 6 ) {
            rightBlinkFrame = 0;
          }
        } else {
          canvas.drawRect( x, rightBarTop, rightBarRight, rightBarBottom, dangerPaint );        
        }
      } else {
        canvas.drawRect( x, rightBarTop, rightBarRight, rightBarBottom, healthPaint );
      }
    }
  }

  public int getHealth() {
    return health;
  }

  public void drawName( Canvas canvas ) {
    int offset = 50;
    // Views under 800 px tall use 25-px text and a 25-px gap below the bar; the smaller size stays
    // once set.
    if ( height < 800 ) {
      offset = 25; textPaint.setTextSize( 25 );
    }
    if ( !onRight ) {
      canvas.drawText( name, barLeft, offset + barBottom, textPaint );
    } else {
      canvas.drawText( name, rightBarLeft, offset + rightBarBottom, textPaint );
    }
  }

  public FighterAction getAction() {
    return action;
  }

  public void drawFrame(Canvas canvas ) {
    // srcRect covers the image given at construction, so each pose image is cut with those bounds.
    canvas.drawBitmap( frame, this.srcRect, this.dstRect, null );   
  }

}
