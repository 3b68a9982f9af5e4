/*
 * Draws an icon with a 90-second countdown on it. start() fixes the deadline, and each draw()
 * recomputes the seconds left from the wall clock, renders them and reports whether time remains.
 * getRemainingSeconds returns the value from the latest draw.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CountdownTimer  {
	private static final String TAG = CountdownTimer.class.getSimpleName();
	private long startTime;
	private long remainingSeconds;
	private long endTime;
	private Paint textPaint = new Paint();
	private Paint secondaryPaint = new Paint();
	protected Bitmap icon;

	public CountdownTimer(Bitmap icon) {
		this.icon = icon;
		this.textPaint.setARGB(255, 237, 239, 242);
		this.textPaint.setTextSize(this.icon.getWidth() / 4);
	}

	/**
	 * Pads values so they line up: 7 gives "  7", 42 gives " 42", and from 60 up the format is
	 * minutes:seconds, with 65 giving "1:05". Negatives show as 0.
	 */
	private String formatTime(long l) {
		String string = "  0";

		if (l < 0) {
			l = 0;
		}

		if (l < 10) {
			string = "  " + Long.toString(l);
		} else if (l < 60) {
			string = " " +  Long.toString(l);			
		} else {			
			long minutes = l / 60;
			long seconds = l % 60;
			if (seconds < 10) {
				string = (Long.toString(minutes) + ":0" + Long.toString(seconds));
			}
			else {
				string = (Long.toString(minutes) + ":" + Long.toString(seconds));
			}
		}

		return string;
	}

	private void drawIcon(Canvas canvas, int x, int y) {
		canvas.drawBitmap(this.icon, this.icon.getWidth() / 4 + x, y, null);
	}

	public void start() {
		startTime = System.currentTimeMillis();
		remainingSeconds = startTime;
		// 90000 ms, so time runs out 90 seconds after this call.
		endTime = remainingSeconds + 90000;
	}

	public boolean draw(Canvas canvas, int x, int y) {
		boolean running = true;
		
		if (canvas != null) {
			drawIcon(canvas, x, y);

			remainingSeconds = endTime - System.currentTimeMillis();
			// Integer division truncates, so 1999 ms left shows as 1.
			remainingSeconds = remainingSeconds / 1000;

			int w = icon.getWidth();
			int h = icon.getHeight();
			String text = formatTime(this.remainingSeconds);
			canvas.drawText(text, w / 2 + x, (int) Math.round(y + h * .8), this.textPaint);
			if (System.currentTimeMillis() >= endTime) {
				running = false;
			}
		}

		return running;
	}

	public int getRemainingSeconds() {
		return (int)remainingSeconds;
	}

}
