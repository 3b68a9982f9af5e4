/*
 * Draws a gold icon with the player's coin count. The count is cached from GameProgress and
 * re-read on construction and on every 51st draw, so coins saved elsewhere show up within about 51
 * frames.
 */
package com.lorsaro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GoldCounter
{
	private int refreshTicks;
	private int gold;
	private GameProgress progress ;
	private Paint textPaint;
	
	public GoldCounter(Activity activity, ScaledSize size)
	{
		this.progress = new GameProgress(activity);
		this.refreshGold();
		this.textPaint = new Paint();
		this.textPaint.setARGB(255, 255, 255, 255);
		this.textPaint.setTextSize(size.getInnerSize());
	}
	
	public void refreshGold()
	{
		this.gold = this.progress.getCoins();
	}
	
	public void draw(Canvas canvas, Bitmap goldIcon, int x, int y)
	{
		this.refreshTicks = this.refreshTicks + 1;
		
		// The tick counter climbs to 51 before the reload and reset, which keeps preference reads
		// off most frames.
		if (this.refreshTicks > 50)
		{
			this.refreshGold();
			this.refreshTicks = 0;
		}
		
		canvas.drawBitmap(goldIcon, x, y, null);
		canvas.drawText(String.valueOf(this.gold) + " GOLD", x + goldIcon.getWidth() / 8, y + (int)Math.round(goldIcon.getHeight() * .6), this.textPaint);
	}
}
