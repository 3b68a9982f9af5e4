/*
 * Draws a game menu with three screens, chosen by the onMainMenu, inShop and inBelts flags, and
 * maps touch coordinates onto the buttons of whichever screen is active. The caller draws every
 * frame and passes taps to the on...Tap methods. Those methods recompute the same rectangles that
 * draw uses, from the view size and bitmap sizes, so a layout change has to be made in both
 * places. Gold and owned belts are cached from a GameProgress save; the belts screen reloads them
 * every sixteenth draw, and a belt purchase reloads them before spending. The main menu also holds
 * the chosen fight number, read back with getFightLevel.
 */
package com.lorsaro;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.widget.Toast;

public class BeltMenu {
   private static final String TAG = BeltMenu.class.getSimpleName();
   
   private Activity activity;
   
   private Background background = new Background();
   
   private boolean ready = true;
   
   /**
    * Screen flags: the constructor starts on the main menu, and every transition sets all three
    * flags, so exactly one of them is true.
    */
   private boolean onMainMenu = true;
   /**
    * fightLevel stays within 1..maxLevel, because the left arrow stops at 1, the right arrow stops
    * at maxLevel, and the first panel draw sets fightLevel equal to maxLevel.
    */
   private int maxLevel = 1;
   private int fightLevel = 1;
   
   private GoldCounter goldCounter;
   private Bitmap goldButton;
   private Bitmap storeButton;
   private Bitmap leftArrow;
   private Bitmap rightArrow;
   private Bitmap fightButton;
   
   private Resources resources;
   
   private Paint textPaint;
   
   /**
    * Loaded by the first main-menu draw and replaced by the arrow taps; the arrow and fight-button
    * hit tests read its size, so they need that draw to have happened first.
    */
   private Bitmap enemyBitmap;
   
   private boolean inShop;
   private boolean inBelts;
   
   /**
    * Counts belts-screen draws between reloads of gold and belt flags from the save.
    */
   private int frameCounter;
   
   /**
    * Set to true by onBuy1000Tap and onBuy7000Tap respectively when a tap hits their button.
    */
   private boolean buy1000Requested = false;
   private boolean buy7000Requested = false;
   
   private Bitmap buy1000Button;
   private Bitmap buy7000Button;
   
   private Bitmap backButton; 
   
   private Bitmap buyBeltButton;
   
   /**
    * Cached copies of the saved belt flags, bought in the fixed order yellow, orange, blue,
    * purple, red, green, brown; refreshBelts reloads them.
    */
   private boolean yellowBelt,
                           orangeBelt,
                           blueBelt,
                           purpleBelt,
                           redBelt,
                           greenBelt,
                           brownBelt;
   
   /**
    * Top-left corner of the buy-belt button as placed by the last belts-screen draw;
    * isOverBuyButton tests taps against it, so before any belts draw it is still 0,0.
    */
   private int buttonX, buttonY;
   
   /**
    * Local copy of the saved coins; it is re-read during belts-screen draws and before a belt is
    * bought.
    */
   private int gold;
   
   private GameProgress save;
   
   /**
    * Decodes every button bitmap once and reads the saved coins and belts, so the first draw
    * already has them. scaledSize sets both the gold counter and the white text size used for all
    * labels. The activity is kept for toasts.
    */
   public BeltMenu( Activity owner, ScaledSize scaledSize, Resources resources )
   {
      goldCounter = new GoldCounter( owner, scaledSize );
      
      goldButton = BitmapFactory.decodeResource( resources, R.drawable.gold_button_blue);
      storeButton = BitmapFactory.decodeResource( resources, R.drawable.store_blue );
      
      fightButton = BitmapFactory.decodeResource(resources, R.drawable.fight_button_blue);
      leftArrow = BitmapFactory.decodeResource(resources, R.drawable.left_arrow);
      rightArrow = BitmapFactory.decodeResource(resources, R.drawable.right_arrow);
      
      buy1000Button = BitmapFactory.decodeResource(resources, R.drawable.buy_1000_blue );
      buy7000Button = BitmapFactory.decodeResource(resources, R.drawable.buy_7000_blue );
      
      backButton = BitmapFactory.decodeResource(resources, R.drawable.back_button_blue );
      
      buyBeltButton = BitmapFactory.decodeResource(resources, R.drawable.buy_button_blue );
      
      this.resources = resources;
      
      textPaint = new Paint();
      textPaint.setARGB( 255, 255, 255, 255 );
      textPaint.setTextSize(scaledSize.getInnerSize());
      
      save = new GameProgress( owner );
      gold = save.getCoins();
      
      this.refreshBelts();
      
      activity = owner;
   }
   
   /**
    * Maps a fight number to its enemy picture; levels 2 and 3 use the same drawable, and any other
    * level returns null.
    */
   private Bitmap loadEnemyBitmap(int level)
   {
      Bitmap result = null;
      if (level == 1)
      {
         result = BitmapFactory.decodeResource(resources, R.drawable.enemy_normal1);
      } else if ( level == 2 )
      {
         result = BitmapFactory.decodeResource(resources, R.drawable.enemy13_normal1);
      } else if ( level == 3 )
      {
         result = BitmapFactory.decodeResource(resources, R.drawable.enemy13_normal1);
      }
      
      return result;
   }
   
   private void showToast (CharSequence text )
   {      
      Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
      toast.show();
   }
   
   /**
    * Draws the enemy, the fight button below it, an arrow on each side and a "Fight n" caption,
    * all anchored at 60% of the view width and a quarter of its height.
    */
   private void drawFightPanel(Canvas canvas, FightView view )
   {
      
      // Runs while no enemy bitmap is loaded, which is the first call; after that the arrow taps
      // swap the bitmap.
      if (enemyBitmap == null)
      {
         maxLevel = save.getNormalFightNumber();
         
         // maxLevel ends as 3 whatever the save held, so the panel opens on fight 3 with only the
         // left arrow showing.
         maxLevel = 3;
         
         fightLevel = maxLevel;
         
         enemyBitmap = loadEnemyBitmap(fightLevel);
         
         
      }
      
      canvas.drawBitmap( enemyBitmap, (int) Math.round(view.getWidth() * 0.6), view.getHeight()/4, null);
   
      // The fight button's top sits one button height below the enemy's bottom edge;
      // isFightButtonHit uses the same offset.
      canvas.drawBitmap( fightButton, (int) Math.round(view.getWidth() * 0.6), view.getHeight()/4 + enemyBitmap.getHeight() + fightButton.getHeight(), null);
      
      // The arrows are hidden at the ends of the range: no left arrow on fight 1 and no right
      // arrow on maxLevel.
      if ( fightLevel != 1 )
      {
         canvas.drawBitmap( leftArrow, (int) Math.round(view.getWidth() * 0.6 - leftArrow.getWidth() * 1.1), view.getHeight()/4 + enemyBitmap.getHeight()/3, null );
      }
      
      // Example: an enemy 200 px wide drawn at x 600 puts the right arrow at 600 + 220 = 820, 20
      // px past the enemy's right edge.
      if ( fightLevel != maxLevel )
      {
         canvas.drawBitmap( rightArrow, (int) Math.round(view.getWidth() * 0.6 + enemyBitmap.getWidth() * 1.1), view.getHeight()/4 + enemyBitmap.getHeight()/3, null );
      }

      
      
      canvas.drawText( "Fight " + fightLevel, (int) Math.round(view.getWidth() * 0.6 + enemyBitmap.getWidth() / 4), view.getHeight()/4 - enemyBitmap.getHeight()/4, textPaint );
   }

   // Row offset, in text heights, of the next belt that can be bought
   private double beltMultiplier()
   {
      // Example: with no yellow belt the result stays 1.3, the yellow row. With yellow and orange
      // owned but not blue it is 3.9, the blue row. When every belt is owned it falls back to 1.3,
      // but draw then hides the button.
      double result = 1.3;
      
      if (this.yellowBelt)
      {
         if (!this.orangeBelt)
            result = 1.3 * 2;
         else if (!this.blueBelt)
            result = 1.3 * 3;
         else if (!this.purpleBelt)
            result = 1.3 * 4;
         else if (!this.redBelt)
            result = 1.3 * 5;
         else if (!this.greenBelt)
            result = 1.3 * 6;
         else if (!this.brownBelt)
            result = 1.3 * 7;
      }

      return result;
   }
   
   /**
    * Hits count only on the belts screen, within a 100 px margin on every side of the button. The
    * button position comes from buttonX and buttonY as set by the last draw.
    */
   private boolean isOverBuyButton(FightView view, float x, float y)
   {
      boolean result = false;
      
      if ( inBelts ) 
      {
         
         
         if (((buttonX-100) < x ) &&
                  ((buttonX + buyBeltButton.getWidth() + 100) > x) &&
                  ((buttonY-100)  < y) &&
                  (( buttonY + buyBeltButton.getHeight() + 100) > y) )
         {
            result = true;
         }
      }
      return result;
   }

   
   /**
    * Reloads the seven belt flags from the save; called on construction, on every sixteenth
    * belts-screen draw and before a purchase.
    */
   public void refreshBelts()
   {
      this.yellowBelt = save.hasYellowBelt();
      this.orangeBelt = save.hasOrangeBelt();
      this.blueBelt = save.hasBlueBelt();
      this.purpleBelt = save.hasPurpleBelt();
      this.redBelt = save.hasRedBelt();
      this.greenBelt = save.hasGreenBelt();
      this.brownBelt = save.hasBrownBelt();
   }
   
   public void draw(Canvas canvas, FightView view )
   {
      int textHeight, itemWidth;
      
      this.background.drawSky(canvas);
      
      if ( onMainMenu )
      {
      
         this.goldCounter.draw(canvas, goldButton, view.getWidth()/20, view.getHeight()/2);
         canvas.drawBitmap( storeButton, view.getWidth()/20, view.getHeight()/2 - storeButton.getHeight() - storeButton.getHeight()/3, null);
      
         this.drawFightPanel(canvas, view);
      
      } else if (inShop)
      {
         
         // The y offset uses buy7000Button's height; onBuy1000Tap computes the same y, so the two
         // must change together.
         canvas.drawBitmap( this.buy1000Button, view.getWidth()/20, view.getHeight()/2 - buy7000Button.getHeight() - buy7000Button.getHeight()/3, null);
         canvas.drawBitmap( this.buy7000Button, view.getWidth()/20, view.getHeight()/2, null );
         canvas.drawBitmap( backButton, (int) Math.round(view.getWidth() * 0.6), view.getHeight()/2, null );
         
      } else if ( inBelts )
      {
         // Belt rows are laid out from the text size: row k (white is row 0) has its baseline at
         // H/8 + k × 1.3 × textSize, and the second column starts itemWidth (six font spacings) to
         // the right.
         textHeight = Math.round(textPaint.getTextSize());
         itemWidth = Math.round(textPaint.getFontSpacing()) * 6;
         
         canvas.drawText( "White Belt", (int) Math.round(view.getWidth() * 0.05), view.getHeight()/8, textPaint );
         canvas.drawText( "     own", (int) Math.round(view.getWidth() * 0.05) + itemWidth, view.getHeight()/8, textPaint );
         
         buttonX = (int) Math.round(view.getWidth() * 0.05) + itemWidth;
         // Moving up one text height from the row's baseline puts the button's top at the top of
         // the next belt's row. Example: H 800, text size 40, only yellow owned: multiplier 2.6,
         // so buttonY = 100 − 40 + 104 = 164, and the orange baseline is at 204.
         buttonY = view.getHeight()/8 - textHeight + (int) Math.round(textPaint.getTextSize() * this.beltMultiplier());
         
         // There is no buy button once the last belt, brown, is owned.
         if ( !brownBelt )
            canvas.drawBitmap(buyBeltButton, buttonX, buttonY, null );
         
         if ( yellowBelt )
         {
            canvas.drawText( "Yellow Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 1.3), textPaint);
            canvas.drawText( "     own", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 1.3), textPaint );
         } else {
            canvas.drawText( "Yellow Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 1.3), textPaint);
         }
   
         if ( orangeBelt )
         {
            canvas.drawText( "Orange Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 2.6), textPaint);
            canvas.drawText( "     own", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 2.6), textPaint );
         } else {
            canvas.drawText( "Orange Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 2.6), textPaint);
            if ( !yellowBelt )
               canvas.drawText( " 1000 Gold", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 2.6), textPaint );
         }
         
         if ( blueBelt )
         {
            canvas.drawText( "Blue Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 3.9), textPaint);
            canvas.drawText( "     own", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 3.9), textPaint );
         } else {
            canvas.drawText( "Blue Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 3.9), textPaint);
            if ( !orangeBelt )
               canvas.drawText( " 1000 Gold", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 3.9), textPaint );
         }
         
         if ( purpleBelt )
         {
            canvas.drawText( "Purple Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 5.2), textPaint);
            canvas.drawText( "     own", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 5.2), textPaint );
         } else {
            canvas.drawText( "Purple Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 5.2), textPaint);
            if ( !blueBelt )
               canvas.drawText( " 1000 Gold", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 5.2), textPaint );
         }
         
         if ( redBelt )
         {
            canvas.drawText( "Red Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 6.5), textPaint);
            canvas.drawText( "     own", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 6.5), textPaint );
         } else {
            canvas.drawText( "Red Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 6.5), textPaint);
            if ( !purpleBelt )
               canvas.drawText( " 1000 Gold", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 6.5), textPaint );
         }
         
         if ( greenBelt )
         {
            canvas.drawText( "Green Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 7.8), textPaint);
            canvas.drawText( "     own", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 7.8), textPaint );
         } else {
            canvas.drawText( "Green Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 7.8), textPaint);
            if ( !redBelt ) 
               canvas.drawText( " 1000 Gold", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 7.8), textPaint );
         }
         
         if ( brownBelt )
         {
            canvas.drawText( "Brown Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 9.1), textPaint);
            canvas.drawText( "     own", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 9.1), textPaint );
         } else {
            canvas.drawText( "Brown Belt", (int) Math.round(view.getWidth() * 0.05), (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 9.1), textPaint);
            if ( !greenBelt )
               canvas.drawText( " 1000 Gold", (int) Math.round(view.getWidth() * 0.05) + itemWidth, (int) Math.round(view.getHeight()/8 + textPaint.getTextSize() * 9.1), textPaint );
         }
         
         // The total comes from the cached gold, so a purchase shows up only after the next reload
         // below.
         canvas.drawText( "Total Gold: " + String.valueOf(this.gold), (int) Math.round(view.getWidth() * 0.6), view.getHeight()/2 - backButton.getHeight()*2, textPaint );
         canvas.drawBitmap(backButton, (int) Math.round(view.getWidth() * 0.6), view.getHeight()/2, null );
         
         // On every 16th belts-screen draw the counter passes 15, resets, and reloads gold and
         // belts from the save; frames on the other screens do not count.
         frameCounter ++;
         if ( frameCounter > 15 )
         {
            frameCounter = 0;
            this.gold = save.getCoins();
            this.refreshBelts();
         }
      }
   }
   
   
   /**
    * Returns true and switches to the shop when a tap on the main menu lands on the store button.
    * The rectangle matches where draw paints it: from H/2 − 4/3 of its height down to H/2 − 1/3 of
    * its height.
    */
   public boolean onStoreTap(FightView view, float x, float y)
   {
      boolean result = true;
      
      if ( (onMainMenu) && 
               ((view.getWidth()/20) <= x) &&
               ((view.getWidth()/20 + this.storeButton.getWidth()) > x) &&
               ((view.getHeight()/2 - this.storeButton.getHeight() - this.storeButton.getHeight()/3 ) <= y) &&
               ((view.getHeight()/2 - this.storeButton.getHeight()/3) > y))
      {
         inShop = true;
         onMainMenu = false;
         this.inBelts = false;
      } else {
         result = false;
      }
      
      return result;
   }
   
   public int getFightLevel()
   {
      return fightLevel;
   }
   
   /**
    * Same pattern for the gold button just below H/2, which opens the belts screen; the top edge
    * is tested strictly, so a tap exactly at H/2 misses.
    */
   public boolean onBeltsTap(FightView view, float x, float y)
   {
      boolean result = true;
      
      if ( (onMainMenu) && 
               ((view.getWidth()/20) <= x) &&
               ((view.getWidth()/20 + this.goldButton.getWidth()) > x) &&
               ((view.getHeight()/2 ) < y) &&
               ((view.getHeight()/2 + this.goldButton.getHeight()) > y))
      {
         inBelts = true;
         inShop = false;
         onMainMenu = false;
      } else {
         result = false;
      }
      
      return result;

      
   }
   
   /**
    * On the shop screen only, records a 1000 purchase request when the tap falls inside the upper
    * button; otherwise it returns false and changes nothing.
    */
   public boolean onBuy1000Tap( FightView view, float x, float y )
   {
      boolean result = true;
      
      if ( inShop )
      {
         int testX = view.getWidth()/20, testY =view.getHeight()/2 - buy7000Button.getHeight() - buy7000Button.getHeight()/3;
         if ( (testX <= x) && ((testX + buy1000Button.getWidth() ) > x) &&
              (testY <= y) && ((testY + buy1000Button.getHeight()) > y) )
         {
            buy1000Requested = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }
      
      return result;
   }
   
   /**
    * Same for the lower shop button, whose top is at H/2.
    */
   public boolean onBuy7000Tap( FightView view, float x, float y )
   {
      boolean result = true;
      
      if ( inShop )
      {
         int testX = view.getWidth()/20, testY =view.getHeight()/2;
         if ( (testX <= x) && ((testX + buy1000Button.getWidth()) > x) &&
              (testY <= y) && ((testY + buy7000Button.getHeight()) > y) )
         {
            buy7000Requested = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }
      
      return result;
   }
   
   /**
    * The back button is shared by the shop and belts screens, at 60% width and H/2; a hit returns
    * to the main menu. On the main menu this always returns false.
    */
   public boolean onBackTap( FightView view, float x, float y)
   {
      boolean result = true;
      
      if ( inShop || inBelts )
      {
         double testX = view.getWidth() * 0.6;
         int testY = view.getHeight()/2;
         if ( (testX <= x) && ((testX + backButton.getWidth()) > x ) &&
              (testY <= y) && ((testY + backButton.getHeight()) > y ))
         {
            onMainMenu = true;
            inShop = false;
            inBelts = false;
         } else {
            result = false;
         }
      } else {
         result = false;
      }
      
      return result;
   }
   
   
   /**
    * When the tap hits the left arrow on the main menu and the fight is above 1, steps down one
    * fight and loads that fight's enemy. The vertical band is one enemy height tall, starting a
    * third of the way down the enemy, and does not use the arrow's own height.
    */
   public boolean onLeftArrowTap(FightView view, float x, float y)
   {
      boolean result = true;
      
      if ( onMainMenu )
      {
         double testX = view.getWidth() * 0.6 - leftArrow.getWidth() * 1.1;
         
         if ( testX < x &&
              (testX + leftArrow.getWidth()) > x &&
              view.getHeight()/4 + enemyBitmap.getHeight()/3 < y &&
              view.getHeight()/4 + enemyBitmap.getHeight()/3 + enemyBitmap.getHeight() > y &&
              fightLevel > 1 )
         {
            fightLevel --;
            enemyBitmap = this.loadEnemyBitmap(fightLevel);
         } else {
            result = false;
         }
      } else {
         result = false;
      }
      
      return result;
      
   }
   
   /**
    * Mirror of onLeftArrowTap for the right arrow, stopping at maxLevel; the debug logs mark how
    * far a tap got through the checks.
    */
   public boolean onRightArrowTap(FightView view, float x, float y)
   {
      boolean result = false;
      
      if ( onMainMenu )
      {
         Log.d( TAG, "1" );
         
         if ( (int) Math.round(view.getWidth() * 0.6 + enemyBitmap.getWidth() * 1.1) < x &&
              (int) Math.round(view.getWidth() * 0.6 + enemyBitmap.getWidth() * 1.1) + rightArrow.getWidth() > x )
         {
            Log.d( TAG, "2" );
            
            if ( view.getHeight()/4 + enemyBitmap.getHeight()/3 < y &&
                 view.getHeight()/4 + enemyBitmap.getHeight()/3 + enemyBitmap.getHeight() > y &&
                 fightLevel != maxLevel )
            {
               Log.d( TAG, "3" );
               fightLevel ++;
               enemyBitmap = this.loadEnemyBitmap(fightLevel);
               result = true; 
            }
         }
      }
      
      return result;
   }
   
   /**
    * The rectangle mirrors drawFightPanel. The current screen is not checked here, and enemyBitmap
    * must already have been loaded by a main-menu draw.
    */
   public boolean isFightButtonHit(FightView view, float x, float y)
   {
      boolean result = false;
      
      int testX = (int) Math.round(view.getWidth() * 0.6), testY = view.getHeight()/4 + enemyBitmap.getHeight() + fightButton.getHeight();
      
      result = ( ( testX <= x ) && ((testX + fightButton.getWidth() ) > x) &&
                 ( testY <= y ) && ((testY + fightButton.getHeight()) > y));
      
      
      return result;
      
   }
   
   /**
    * Buys the next unowned belt, in order, for 1000 gold when the tap is on the buy button.
    * Example: 1500 gold with yellow owned grants orange and saves 500. The cached gold on screen
    * updates at the next periodic reload. If every belt is already owned, a hit with enough gold
    * returns true and changes nothing.
    */
   public boolean onBuyBeltTap(FightView info, float x, float y)
   {
      boolean result = true;
      
      result = isOverBuyButton( info, x, y );
      
      if ( result )
      {
         // The saved gold and belts are read again, so a purchase made since the last refresh
         // counts.
         gold = save.getCoins();
         refreshBelts();
         // Strictly more than 1000 is needed: with exactly 1000 gold nothing is bought and the tap
         // returns false.
         if ( gold > 1000 )
         {
            if ( !yellowBelt )
            {
               showToast("Purchased Yellow Belt!");
               save.setCoins( gold - 1000 );
               save.grantYellowBelt();
            } else if ( !orangeBelt )
            {
               showToast("Purchased Orange Belt!");
               save.setCoins( gold - 1000 );
               save.grantOrangeBelt();
            } else if ( !blueBelt )
            {
               showToast("Purchased Blue Belt!");
               save.setCoins( gold - 1000 );
               save.grantBlueBelt();
            } else if ( !purpleBelt )
            {
               showToast("Purchased Purple Belt!");
               save.setCoins( gold - 1000 );
               save.grantPurpleBelt();
            } else if ( !redBelt )
            {
               showToast("Purchased Red Belt!");
               save.setCoins( gold - 1000 );
               save.grantRedBelt();
            } else if ( !greenBelt )
            {
               showToast("Purchased Green Belt!");
               save.setCoins( gold - 1000 );
               save.grantGreenBelt();
            } else if ( !brownBelt )
            {
               showToast("Purchased Brown Belt!");
               save.setCoins( gold - 1000 );
               save.grantBrownBelt();
            }
         } else {
            result = false;
         }
      }
      
      return result;
      
   }

}
