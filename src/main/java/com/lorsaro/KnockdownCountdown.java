/*
 * Tracks player and enemy knockdowns and draws the referee's count. recordKnockdown,
 * setEnemyKnockedOut and clearKnockout reset the count to 1 and set needsInit. The next draw then
 * restarts the count and picks a random moment for the knockdown flag to clear. Fight logic polls
 * isCountingDown, isKnockedOut and hasTwoKnockdowns between frames.
 */
package com.lorsaro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.Random;

public class KnockdownCountdown
{
	private static final String TAG = KnockdownCountdown.class.getSimpleName();
	private boolean needsInit = true;
	private int textColor = Color.BLACK;
	private int count;
	private int knockdowns;
	private boolean knockedOut = false;
	private long beginTime = System.currentTimeMillis();
	private long endTime;
	private SoundPool soundPool;
	private int enemyKnockdowns;

	public KnockdownCountdown(FightView view)
	{
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	}
	
	private void onCountUpdated(int count)
	{
	}
	
	public int getKnockdowns()
	{
		return knockdowns;
	}
	
	public void draw(Canvas canvas, int height, int width)
	{
		if (needsInit)
		{
			Log.d(TAG, "first run");
			// The knockdown flag lasts 3.5 to 8.5 seconds, because nextInt(6) adds 0 to 5 whole
			// seconds to 3500 ms.
			endTime = System.currentTimeMillis() + (new Random().nextInt(6) * 1000 + 3500);
			Log.d(TAG, "end time = "+ endTime);
			beginTime = System.currentTimeMillis();
			Log.d(TAG, "begin time = " + beginTime);
			needsInit = false;
		}

		if (endTime < System.currentTimeMillis())
		{
			Log.d(TAG, "beginTime = " + beginTime + ", endTime = " + endTime);			
			Log.d(TAG, "knockout = false");
			knockedOut = false;
		}
		
		// The count is the whole seconds since beginTime plus one, so it shows 1 at once and 2
		// after a second. Once it reaches 9 it is drawn that frame and then neither updated nor
		// drawn until a reset sets it back to 1.
		if (count < 9)
		{
			count = Math.round((System.currentTimeMillis() - beginTime) / 1000) + 1;
			Paint paint = new Paint();
			onCountUpdated(count);
			paint.setTextSize(height / 8);
			paint.setColor(textColor);
			canvas.drawText(Integer.toString(count), width / 2.0f, height / 2.0f, paint);
		}
	}
	
	public void setEnemyKnockedOut(boolean ko)
	{
		Log.d(TAG, "set knocked out enemy = " + ko);
		knockedOut = ko;
		count = 1;
		
		if (ko)
		{
			enemyKnockdowns++;
		}

		needsInit = true;		
	}
	
	public void endCountdown()
	{
		if (knockedOut)
		{
			count = 10;
		}
	}
	
	public void recordKnockdown(boolean ko) {
		knockedOut = ko;
		count = 1;

		if (ko)
		{
			knockdowns++;
		}

		needsInit = true;
	}
	
	public void clearKnockout()
	{
		knockedOut = false;
		// Getting up removes a knockdown only when there are at least two, so a first knockdown
		// stays on record.
		if (knockdowns >= 2)
		{
			knockdowns--;
		}
		
		count = 1;
		needsInit = true;
	}
	
	/**
	 * The player is down for the second time, so the fight is lost. Side effect: two or more
	 * knockdowns also set the knockdown flag that isCountingDown reads.
	 */
	public boolean isKnockedOut()
	{
		if (knockdowns >= 2)
		{
			knockedOut = true;
		}
		
		if (knockdowns >= 2)
		{
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * The enemy is down for the second time, so the fight is won.
	 */
	public boolean hasTwoKnockdowns()
	{
		if (knockdowns >= 2)
		{
			knockedOut = true;
		}
		
		if (enemyKnockdowns >= 2)
		{
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Set by a knockdown and cleared when the count ends.
	 */
	public boolean isCountingDown() {
		return knockedOut;
	}

}
