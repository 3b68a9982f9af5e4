/*
 * Shows the round-start panel for the current stage over the game frame and times how long the
 * screen has been up. A FightView must be set with setView before draw, because both the panel
 * bitmaps and the layout come from it. nextStage and previousStage move the stage up and down.
 * Every stage change or reset re-arms a 5 s timer, which checkTimeout starts on its first call and
 * reports once it has run out.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class RoundScreen
{

   private static final String TAG = RoundScreen.class.getSimpleName();
   
   private FightView view;
   
   private int stage = 1;

   private long startTime;

   private boolean timerArmed = true;

   private boolean timeUp = false;
   
   public void draw( Canvas canvas,
         int level,
         boolean ringArena,
         Bitmap background,
         Bitmap topBorder,
         int width,
         int height,
         FrameRenderer frameRenderer )
   {
      // A null canvas skips all drawing, including the frame.
      if ( canvas != null )
      {
         frameRenderer.drawFrame( canvas, ringArena, background, topBorder, this.view );
         
         // Stages 1 to 3 each show their own panel, and any other stage draws only the frame. The
         // panel bitmap is decoded again on every draw.
         if ( this.stage == 1 )
         {
            Bitmap panel = view.decodeBitmap(R.drawable.round1);
            canvas.drawBitmap(panel, 
                  RectUtils.fullRect(panel),
                  RectUtils.fitRect(panel, 
                        (int) Math.round(this.view.getWidth()*0.4), 
                        (int) Math.round(this.view.getHeight()*0.25), 
                        panel.getWidth()*3, 
                        (int) Math.round(this.view.getHeight()*0.65)),
                  null);
         } else if ( this.stage == 2 )
         {
            Bitmap panel = view.decodeBitmap(R.drawable.round2);
            canvas.drawBitmap(panel, 
                  RectUtils.fullRect(panel),
                  RectUtils.fitRect(panel, 
                        (int) Math.round(this.view.getWidth()*0.4), 
                        (int) Math.round(this.view.getHeight()*0.25), 
                        panel.getWidth()*3, 
                        (int) Math.round(this.view.getHeight()*0.65)),
                  null);
         } else if ( this.stage == 3 )
         {
            Bitmap panel = view.decodeBitmap(R.drawable.round3);
            canvas.drawBitmap(panel, 
                  RectUtils.fullRect(panel),
                  RectUtils.fitRect(panel, 
                        (int) Math.round(this.view.getWidth()*0.4), 
                        (int) Math.round(this.view.getHeight()*0.25), 
                        panel.getWidth()*3, 
                        (int) Math.round(this.view.getHeight()*0.65)),
                  null);
         }
      }
   }

   public void setView(FightView view)
   {
      this.view = view;
   }
   
   public void setTimeUp( boolean timeUp )
   {
      this.timeUp = timeUp;
   }
   
   public boolean isTimeUp()
   {
      return this.timeUp;
   }
   
   public void reset()
   {
      this.stage = 1;
      timerArmed = true;
      timeUp = false;
   }
   
  
   // Returns true once time is up, including the call on which the 5 s timer runs out
   public boolean checkTimeout()
   {
      // Example: after a reset, the first call at t = 0 records the start and returns false, and
      // calls before t = 5000 ms also return false. The first call after that sets timeUp and
      // returns true, as do all later calls until a reset or stage change. setTimeUp(true) makes
      // it return true at once.
      boolean result = true;
      
      if ( !timeUp )
      {
         result = false;
         if ( timerArmed )
         {
            startTime = System.currentTimeMillis();
            timerArmed = false;
         } else {
            if ( startTime + 5000 < System.currentTimeMillis())
            {
               timeUp = true;
               result = true;
            }
         }
         
      }

      
      return result;
   }
   
   public int getStage()
   {
      return this.stage;
   }

   /**
    * The stage has no bounds; moving below 1 or above 3 leaves only the frame drawn.
    */
   public void nextStage()
   {
      this.stage ++;
      timerArmed = true;
      timeUp = false;
   }
   
   public void previousStage()
   {
      this.stage --;
      timerArmed = true;
      timeUp = false;
   }
   
}
