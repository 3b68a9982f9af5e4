/*
 * Paints an animated backdrop onto a Canvas and is meant to be called once per frame, because
 * drawBands and drawStars each move their own field (scrollOffset, starAngle) on every call.
 * drawScene layers sky, rotating rays and two bitmaps placed with RectUtils.fitRect, while
 * drawBands is a separate full-canvas pattern.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Background 
{
	private int scrollOffset = 0;
	private int starAngle = 0;

	public Background() {
	}

	public void setScrollOffset(int offset) {
		scrollOffset = offset;
	}

	public void drawSky(Canvas canvas) {
		Paint paint = new Paint();
		paint.setARGB(255, 158, 150, 36);
		canvas.drawPaint(paint);		
	}

	public void drawBands(Canvas canvas, int width, int height) {
		Paint paint = new Paint();

		paint.setARGB(255,144,177,224);
		canvas.drawPaint(paint);	
		paint.setARGB(100,68,111,171);
		canvas.drawRect(new Rect(0, 0, width / 3, height), paint);
		paint.setARGB(100,38,130,84);
		canvas.drawRect(new Rect((2 * width / 3 ), 0, (width), height), paint);
		paint.setARGB(100, 88, 191, 140);
		// The two translucent bands start on top of each other in the middle and move apart by 2
		// pixels per call: this one slides down and the next one slides up.
		canvas.drawRect(new Rect(0, scrollOffset, width, height / 2 + scrollOffset), paint);
		paint.setARGB(100, 53, 92, 28);
		canvas.drawRect(new Rect(0, (height / 2 ) - scrollOffset, width, height - scrollOffset), paint);
		// Movement stops once the offset reaches two thirds of the height, which is 600 after 300
		// calls for height 900; setScrollOffset can set it back.
		if (scrollOffset < (height * 2  / 3) ) {
			scrollOffset = scrollOffset + 2;
		}
	}

	public void drawScene(Canvas c, int screenWidth, int  screenHeight, Bitmap belts, 
			Bitmap player) {
		drawSky(c);
		drawStars(c, screenWidth, screenHeight);		
		// fitRect takes a box size, not edges, so the belts fit within 27% by 95% of the screen,
		// inset 1% from the top-left.
		c.drawBitmap(belts, RectUtils.fullRect(belts), 
				RectUtils.fitRect(belts, screenWidth / 100,  screenHeight / 100
						, (int) Math.round(screenWidth * .27), (int) Math.round(screenHeight * .95)), null); 
		c.drawBitmap(player, RectUtils.fullRect(player), 
				RectUtils.fitRect(player, (int) Math.round(screenWidth * .4), (int) Math.round(screenHeight * .25)
						, screenWidth, (int) Math.round(screenHeight * .7)), null);
	}

	public void drawStars(Canvas canvas, int width, int height) {
		int radius = width / 6;
		int middle = height / 3;
		Paint paint = new Paint();
		paint.setARGB(155, 247, 238, 111);
		// The oval has radius width and is centred at (width/6, height/3), so each 10-degree wedge
		// reaches past the canvas like a ray.
		RectF rect = new RectF(radius - width, middle - width, radius + width, middle + width);
		canvas.drawArc(rect, this.starAngle + 30, 10, true, paint);
		canvas.drawArc(rect, this.starAngle + 90, 10, true, paint);
		canvas.drawArc(rect, this.starAngle + 160, 10, true, paint);
		canvas.drawArc(rect, this.starAngle + 220, 10, true, paint);
		canvas.drawArc(rect, this.starAngle + 300, 10, true, paint);
		// The rays rotate one degree per call and wrap at 360, which keeps the angle in 0..359.
		this.starAngle = this.starAngle + 1;
		if (this.starAngle >= 360) {
			this.starAngle = 0;
		}
	}

}
