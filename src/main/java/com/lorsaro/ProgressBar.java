/*
 * Draws a horizontal meter with a black 2 px border and a green fill whose length follows a value
 * from 0 to 100. Each draw refills it by 0.2, and trySpend takes 50 when more than 50 is
 * available, so the bar works as a recharging cost gauge.
 */
package com.lorsaro;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ProgressBar
{

   private Paint borderPaint;
   private Paint fillPaint;
   private Paint highlightPaint;
   
   private int width;
   
   private int left;
   private int right;
   private int top;
   private int bottom;
   
   private double progress = 100;
   
   public ProgressBar(int left, int top, int right, int bottom)
   {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      
      this.width = this.right - this.left;
     
      this.borderPaint = new Paint();
      this.borderPaint.setARGB( 255,  0,  0,  0 );
      
      this.fillPaint = new Paint();
      this.fillPaint.setARGB( 255,  0x00, 0x66, 0x33 );
      
      this.highlightPaint = new Paint();
      this.highlightPaint.setARGB( 255,  0xcc, 0xff, 0xcc );
   }
   
   public void draw(Canvas canvas)
   {
      // The fill is computed before the refill step below, so it shows the value from before this
      // frame's 0.2.
      int fillX = (int) (this.left + this.width * (this.progress/100.0));
      
      canvas.drawRect( this.left-2, this.top-2, this.right+2, this.bottom+2, this.borderPaint );
      
      if ( this.progress < 100 )
         this.progress += 0.2;
      
      canvas.drawRect( this.left, this.top, fillX, this.bottom, this.fillPaint );
   }
   
   public boolean trySpend()
   {
      boolean result = false;
      
      // The value must be strictly above 50: from full, one spend leaves 50, and a second spend
      // fails until a draw has refilled past 50; reaching full again takes 250 draws.
      if ( this.progress > 50 )
      {
         this.progress -= 50;
         result = true;
      }
      
      return result;

   }

}
