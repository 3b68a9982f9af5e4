package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the background bitmap, the top border bitmap and the line between them.
 */
public class FrameRenderer {
	private static final String TAG = FrameRenderer.class.getSimpleName();

	private Rect backgroundSrcRect;
	private Rect backgroundDstRect;
	private Rect borderSrcRect;
	private Rect borderDstRect;
	private Paint borderPaint = new Paint();
	
	public FrameRenderer() {
		this.borderPaint.setColor(Color.BLACK);
		this.borderPaint.setStrokeWidth(5);
	}

	/**
	 * layoutFrame must have run first to set the four rects. topBorder must be non-null whenever
	 * background is.
	 */
	public void drawFrame(Canvas canvas, boolean ringArena, Bitmap background, Bitmap topBorder,
			FightView fightView) {

		if (background != null) {
			if (ringArena) {
				// The gray fill goes first, so only the areas the bitmaps leave uncovered appear
				// dimmed.
				canvas.drawColor(Color.GRAY);
			}
			canvas.drawBitmap(background, this.backgroundSrcRect, this.backgroundDstRect, null);
			canvas.drawBitmap(topBorder, this.borderSrcRect, this.borderDstRect, null);

			// Views under 800 px tall use a 75 px band, others 175 px. The line sits at the band's
			// lower edge and must match layoutFrame.
			if (fightView.getHeight() < 800) {
				canvas.drawLine(0, 75, fightView.getWidth(), 75, this.borderPaint);
			} else {
				canvas.drawLine(0, 175, fightView.getWidth(), 175, this.borderPaint);

			}
		}
	}

	public void layoutFrame(boolean ringArena, Bitmap background, Bitmap topBorder, FightView fightView) {
		if (background != null) {
			backgroundSrcRect = new Rect(0, 0, background.getWidth(), background.getHeight());

			// In the ring, the background stretches to 1.5 times the view height and runs past
			// the bottom.
			if (ringArena) {
				backgroundSrcRect = new Rect(0, 0, background.getWidth(), background.getHeight());
				if (fightView.getHeight() < 800) {
					backgroundDstRect = new Rect(0, 75, fightView.getWidth(), (int)Math.round(fightView.getHeight() * 1.5));
				} else {
					backgroundDstRect = new Rect(0, 175, fightView.getWidth(), (int)Math.round(fightView.getHeight() * 1.5));
				}
			} else {
				if (fightView.getHeight() < 800) {
					backgroundDstRect = new Rect(0, 75, fightView.getWidth(), fightView.getHeight());
				} else {
					backgroundDstRect = new Rect(0, 175, fightView.getWidth(), fightView.getHeight());
				}
			}
			// Only the top half of topBorder is used, stretched into the band at the top of the
			// view.
			borderSrcRect = new Rect(0, 0, topBorder.getWidth(), (topBorder.getHeight() / 2));
			if (fightView.getHeight() < 800) {
				borderDstRect = new Rect(0, 0, fightView.getWidth(), 75);
			} else {
				borderDstRect = new Rect(0, 0, fightView.getWidth(), 175);
			}
		}
	}
}
