package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the top and bottom frame bitmaps and the border line between them.
 */
public class FrameRenderer {
	private static final String TAG = FrameRenderer.class.getSimpleName();

	private Rect topSourceRect;
	private Rect topDestRect;
	private Rect bottomSourceRect;
	private Rect bottomDestRect;
	private Paint borderPaint = new Paint();
	
	public FrameRenderer() {
		this.borderPaint.setColor(Color.BLACK);
		this.borderPaint.setStrokeWidth(5);
	}

	/**
	 * layoutFrame must have run first to set the four rects. bottomFrame must be non-null whenever
	 * topFrame is.
	 */
	public void drawFrame(Canvas canvas, boolean dimScreen, Bitmap topFrame, Bitmap bottomFrame,
			FightView fightView) {

		if (topFrame != null) {
			if (dimScreen) {
				// The gray fill goes first, so only the areas the frames leave uncovered appear
				// dimmed.
				canvas.drawColor(Color.GRAY);
			}
			canvas.drawBitmap(topFrame, this.topSourceRect, this.topDestRect, null);
			canvas.drawBitmap(bottomFrame, this.bottomSourceRect, this.bottomDestRect, null);

			// Views under 800 px tall use a 75 px band, others 175 px. The line sits at the band's
			// lower edge and must match layoutFrame.
			if (fightView.getHeight() < 800) {
				canvas.drawLine(0, 75, fightView.getWidth(), 75, this.borderPaint);
			} else {
				canvas.drawLine(0, 175, fightView.getWidth(), 175, this.borderPaint);

			}
		}
	}

	public void layoutFrame(boolean expanded, Bitmap topFrame, Bitmap bottomFrame, FightView fightView) {
		if (topFrame != null) {
			topSourceRect = new Rect(0, 0, topFrame.getWidth(), topFrame.getHeight());

			// When expanded, the top frame stretches to 1.5 times the view height and runs past
			// the bottom.
			if (expanded) {
				topSourceRect = new Rect(0, 0, topFrame.getWidth(), topFrame.getHeight());
				if (fightView.getHeight() < 800) {
					topDestRect = new Rect(0, 75, fightView.getWidth(), (int)Math.round(fightView.getHeight() * 1.5));
				} else {
					topDestRect = new Rect(0, 175, fightView.getWidth(), (int)Math.round(fightView.getHeight() * 1.5));
				}
			} else {
				if (fightView.getHeight() < 800) {
					topDestRect = new Rect(0, 75, fightView.getWidth(), Math.round(fightView.getHeight()));
				} else {
					topDestRect = new Rect(0, 175, fightView.getWidth(), Math.round(fightView.getHeight()));
				}
			}
			// Only the top half of bottomFrame is used, stretched into the band at the top of the
			// view.
			bottomSourceRect = new Rect(0, 0, bottomFrame.getWidth(), (bottomFrame.getHeight() / 2));
			if (fightView.getHeight() < 800) {
				bottomDestRect = new Rect(0, 0, fightView.getWidth(), 75);
			} else {
				bottomDestRect = new Rect(0, 0, fightView.getWidth(), 175);
			}
		}
	}
}
