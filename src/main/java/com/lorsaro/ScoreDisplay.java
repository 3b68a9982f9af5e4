/*
 * Turns a fight result into a score from 10 to 110 and draws it as five icons, each bright or dim
 * by score, with a label below. computeScore must run before draw; otherwise the score is 0 and
 * only the first icon lights.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

public class ScoreDisplay 
{
	private static final String TAG = ScoreDisplay.class.getSimpleName();
	private int score;
	private Bitmap brightIcon;
	private Bitmap dimIcon;
	private FightView view;

	public ScoreDisplay(Bitmap dimIcon, Bitmap brightIcon) {
		this.dimIcon = dimIcon;
		this.brightIcon = brightIcon;
	}

    private String getLabel(int id) {
        // view is set only by draw, so the label is empty until the first draw.
        if (view != null) {
            return view.getContext().getString(id);
        }
        else {
            return "";
        }
    }

	/**
	 * Starts at 100 and takes 50 for any knockdown, one per 15 life points below 400, one per 5
	 * seconds below 30 left (time above 30 adds), and 10 per level above 1; the divisions
	 * truncate. Level 2, 45 s and life 310 with no knockdown gives 100-6=94, then +3=97, then
	 * -10=87.
	 */
	public void computeScore(int level, int timeLeft, int lifeLeft, int knockdowns) {
		score = 100;
		if (knockdowns > 0) {
			score = score - 50;
		}
		Log.d(TAG, "knocked down score = " + score);
		Log.d(TAG, "lifeleft = " + lifeLeft);
		score = score - ((400 - lifeLeft) / 15);
		Log.d(TAG, "life score = " + score);
		score = score - ((90 - timeLeft - 60) / 5); 		
		Log.d(TAG, "time left = " + timeLeft);
		Log.d(TAG, "time left score = " + score);
		score = score - ((level - 1) * 10);
		Log.d(TAG, "roundNumber = " + level);
		Log.d(TAG, "round number score = " + score);
		if (score>110) {
			score = 110;
		}
		if (score<10) 
			score = 10;
	}

	public void draw(Canvas canvas, FightView view, int x, int y, Paint paint) {
		this.view = view;
		
		Rect srcRectIcon = RectUtils.fullRect(brightIcon);
		// Each icon fits a box a tenth of the view's size that ends at y, and each starts at the
		// previous icon's right edge.
		Rect destRectIcon1 = RectUtils.fitRect(brightIcon, x, y - view.getHeight() / 10, view.getWidth() / 10, view.getHeight() / 10);
		Rect destRectIcon2 = RectUtils.fitRect(brightIcon, destRectIcon1.right, y - view.getHeight() / 10, view.getWidth() / 10, view.getHeight() / 10);
		Rect destRectIcon3 = RectUtils.fitRect(brightIcon, destRectIcon2.right, y - view.getHeight() / 10, view.getWidth() / 10, view.getHeight() / 10);
		Rect destRectIcon4 = RectUtils.fitRect(brightIcon, destRectIcon3.right, y - view.getHeight() / 10, view.getWidth() / 10, view.getHeight() / 10);
		Rect destRectIcon5 = RectUtils.fitRect(brightIcon, destRectIcon4.right, y - view.getHeight() / 10, view.getWidth() / 10, view.getHeight() / 10);
		canvas.drawBitmap(brightIcon, srcRectIcon, destRectIcon1, null);

		// The first icon is always bright, and the others light up above 40, above 60, above 80
		// and from 93.
		if (this.score > 40) {
			canvas.drawBitmap(brightIcon, srcRectIcon, destRectIcon2, null);
		}
		else {
			canvas.drawBitmap(dimIcon, srcRectIcon, destRectIcon2, null);
		}

		if (this.score > 60) {
			canvas.drawBitmap(brightIcon, srcRectIcon, destRectIcon3, null);
		}
		else {
			canvas.drawBitmap(dimIcon, srcRectIcon, destRectIcon3, null);
		}

		if (this.score > 80) {
			canvas.drawBitmap(brightIcon, srcRectIcon, destRectIcon4, null);
		}
		else {
			canvas.drawBitmap(dimIcon, srcRectIcon, destRectIcon4, null);
		}
		if (this.score >= 93) {
			canvas.drawBitmap(brightIcon, srcRectIcon, destRectIcon5, null);
		}
		else {
			canvas.drawBitmap(dimIcon, srcRectIcon, destRectIcon5, null);
		}

		canvas.drawText(getLabel(R.string.score) + this.score, x, dimIcon.getHeight() + y, paint);
	}
}
