package com.lorsaro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;

public class FightBanner {

   private static final String TAG = FightBanner.class.getSimpleName();
   
   private long startTime;
   private boolean done = true;
   private FightView gameView;
   
   private int textStep = 0;
   private boolean needsStart = true;
   private int textColor = Color.BLACK;
   
   /**
    * Up to 4 simultaneous streams on the music stream.
    */
   private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
   
   boolean soundLoaded = false;
   
   FightBanner(FightView gameView)
   {
      
      
      soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
      this.gameView = gameView;
      
   }
   
   private String getLabel(int resource)
   {
      return gameView.getContext().getString(resource);
   }
   
   /**
    * The first call after setDone or restart records the start time. The text grows one step per
    * call up to 60 steps. That is 2 px per step below 1200 px width (120 px max) and 5 px
    * otherwise (300 px max).
    */
   public void draw(Canvas canvas, long scrHeight, long scrWidth)
   {
         
      
      if ( needsStart )
      {
         startTime = System.currentTimeMillis();
         needsStart = false;
      }
      
      
      if (textStep < 60)
      {
         textStep+=1;
      }
      
      Paint p = new Paint();
      
      if ( scrWidth < 1200 )
      {
         p.setTextSize(textStep*2);
      } else {
               p.setTextSize(textStep*5);
            }
      
      p.setColor(textColor);
      canvas.drawText( getLabel(R.string.fight), 
            scrWidth / 3.0F,
            scrHeight * 3.0F / 5.0F, 
            p );
      
      if ( startTime + 2000 < System.currentTimeMillis() )
      {
         done = true;
      }
      
   }
   
   /**
    * Any call restarts the grow animation and the timer, whatever the argument.
    */
   public void setDone( boolean done )
   {
      this.done = done;
      this.textStep = 0;
      needsStart =true;
   }
   
   public boolean isDone()
   {
      return done;
   }

   /**
    * Shows the banner again: the next draw starts small.
    */
   public void restart()
   {
      this.done = false;
      needsStart = true;
      textStep = 0;
   }
   
}
