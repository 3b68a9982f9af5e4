/*
 * Draws a bitmap into a fixed rectangle shifted up by an offset, so the image can slide down into
 * place and back up out of view. The offset starts at dest.bottom + 5, which puts the whole image
 * at least 5 px above the top edge.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SlideDrawer
{

   private Rect dest;
   private Rect src;
   
   private int offset;

   public SlideDrawer( Rect src, Rect dest )
   {
      this.dest = dest;
      this.src = src;
      this.offset = dest.bottom+5;
   }
   
   public void draw( Canvas canvas, Bitmap bitmap )
   {
      canvas.drawBitmap( bitmap, 
            src, 
            new Rect( dest.left, dest.top - offset, dest.right, dest.bottom - offset ), 
            null );
   }
   
   /**
    * Returns true while the image is still moving and false once it has reached its end position
    * and been clamped there.
    */
   public boolean retract(int step)
   {
      boolean result;
      offset -= step;
      if ( offset <= 0 )
      {
         offset = 0;
      }
      
      result = (offset != 0);
      
      return result;
   }
   
   public boolean extend(int step)
   {
      boolean result;
      
      offset += step;
      
      if ( offset >= (dest.bottom+5))
      {
         offset = dest.bottom+5;
      }
      
      result = (offset != (dest.bottom+5));
      
      return result;
   }
   
   
}
