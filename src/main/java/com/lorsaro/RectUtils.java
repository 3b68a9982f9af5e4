/*
 * Builds source and destination Rects for drawing bitmaps.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class RectUtils
{
	private static final String TAG = RectUtils.class.getSimpleName();
	
	public static Rect fullRect(Bitmap bitmap) {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Scales by the smaller of the two ratios, keeping the aspect ratio inside a w-by-h box
	 * anchored at (x, y). For example, 200x100 into 100x100 uses 0.5 and gives (x, y, x+100,
	 * y+50).
	 */
	public static Rect fitRect(Bitmap bitmap, int x, int y, int w, int h) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float scaleWidth = (float) w / bitmapWidth;
		float scaleHeight = (float) h / bitmapHeight;
		if (scaleHeight > scaleWidth) {
			return new Rect(x, y, w + x, Math.round(bitmapHeight * scaleWidth)
					+ y);
		} else {
			return new Rect(x, y, Math.round(bitmapWidth * scaleHeight) + x, h
					+ y);
		}
	}
}
