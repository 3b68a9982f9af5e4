/*
 * Draws a dark-red label that rises by a density-scaled step each time it is drawn, for a fixed
 * number of frames. The 20 dp text size and 4 dp step are converted to pixels from the view's
 * display density when the text is built.
 */
package com.lorsaro;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FloatingText
{

   private static final String TAG = FloatingText.class.getSimpleName();
   
   private Paint paint = new Paint();
   private FightView view;
   
   private String text;
   
   private int frame;
   private int textSize;
   private int riseStep;
   
   public FloatingText( FightView view, String text )
   {
      this.view = view;
      this.initMetrics();
      
      paint = new Paint();
      paint.setARGB(255, 156, 50, 50 );
      paint.setTextSize(this.textSize);
      this.text = text;
      
   }
   
   private void initMetrics()
   {
      final float scale = this.view.getResources().getDisplayMetrics().density;
      // Adding 0.5 before the int cast rounds to nearest; for example, density 1.5 gives 30 px
      // text and a 6 px step.
      textSize = (int) (20 * scale + 0.5f);
      riseStep = (int) (4 * scale + 0.5f);
   }
   
   public boolean isExpired()
   {
      return (frame >= 10);
   }
   
   public boolean draw( Canvas canvas, int x, int y )
   {
      boolean result = false;
      frame++;
      
      if ( frame < 20 )
      {
         canvas.drawText(text, x, y-frame*riseStep, paint);
         result = true;
      }
      
      return result;
   }
   
}
