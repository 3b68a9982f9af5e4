/*
 * Keeps the player's progress in the activity's private SharedPreferences: level, coins, diamonds,
 * a paid flag, and seven belt flags that each have has, grant and revoke methods. Each setter
 * opens an editor, writes one key and commits before returning, so every other GameProgress on the
 * same preferences reads the new value at once. Getters fall back to fixed defaults when a key was
 * never written.
 */
package com.lorsaro;

import android.app.Activity;
import android.content.SharedPreferences;

public class GameProgress
{
	private SharedPreferences prefs;

	public GameProgress(Activity activity) 
	{
		// getPreferences keys the file to the activity, so instances share data only when they are
		// built from the same activity class.
		this.prefs = activity.getPreferences(Activity.MODE_PRIVATE);
		// Every construction writes the paid flag back to false. isPaid is therefore true only
		// after setPaid(true) has run since the newest GameProgress was built.
		setPaid(false);
	}

	public int getNormalFightNumber()
	{ 
		// This key is only read here, so it reads 1 until something else stores it.
		return this.prefs.getInt("normal fight number", 1);
	}
	
	public void setLevel(int level)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("Level", level);
		editor.commit();
	}
	
	public void setPaid(boolean paidFlag)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		// setPaid and isPaid share the key "Paid13", so the two must change together.
		editor.putBoolean("Paid13", paidFlag);
		editor.commit();
	}

	public boolean isPaid()
	{
		return this.prefs.getBoolean("Paid13",false);
	}
	
	/**
	 * Reads, adds one, writes and returns the level. With no stored level, the default 2 makes the
	 * first call store and return 3.
	 */
	public int advanceLevel()
	{
		int level = this.getLevel();
		level = level + 1;
		this.setLevel(level);
		return level;
	}

	public void setCoins(int coins)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("coins", coins);
		editor.commit();
	}

	public int getLevel()
	{
		return this.prefs.getInt("Level", 2);
	}

	public void setDiamonds(int diamonds)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("diamonds", diamonds);
		editor.commit();
	}

	/**
	 * A fresh install reads 2950 coins, and getDiamonds likewise reads 10.
	 */
	public int getCoins()
	{
		return this.prefs.getInt("coins", 2950);
	}

	public int getDiamonds()
	{
		return this.prefs.getInt("diamonds", 10);
	}
	
	/**
	 * Each belt key is the colour followed by " belt", and a missing key reads as not owned.
	 */
	public boolean hasYellowBelt()
	{
		return this.prefs.getBoolean("yellow belt", false);
	}

	public void grantYellowBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("yellow belt", true);
		editor.commit();
	}

	public void revokeYellowBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("yellow belt", false);
		editor.commit();
	}
	
	public boolean hasOrangeBelt()
	{
		return this.prefs.getBoolean("orange belt", false);
	}

	public void grantOrangeBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("orange belt", true);
		editor.commit();
	}

	public void revokeOrangeBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("orange belt", false);
		editor.commit();
	}

	public boolean hasBlueBelt()
	{
		return this.prefs.getBoolean("blue belt", false);
	}

	public void grantBlueBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("blue belt", true);
		editor.commit();
	}

	public void revokeBlueBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("blue belt", false);
		editor.commit();
	}
	
	public boolean hasPurpleBelt()
	{
		return this.prefs.getBoolean("purple belt", false);
	}

	public void grantPurpleBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("purple belt", true);
		editor.commit();
	}

	public void revokePurpleBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("purple belt", false);
		editor.commit();
	}

	public boolean hasRedBelt()
	{
		return this.prefs.getBoolean("red belt", false);
	}

	public void grantRedBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("red belt", true);
		editor.commit();
	}

	public void revokeRedBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("red belt", false);
		editor.commit();
	}
	
	public boolean hasGreenBelt()
	{
		return this.prefs.getBoolean("green belt", false);
	}

	public void grantGreenBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("green belt", true);
		editor.commit();
	}

	public void revokeGreenBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("green belt", false);
		editor.commit();
	}
	
	public boolean hasBrownBelt()
	{
		return this.prefs.getBoolean("brown belt", false);
	}

	public void grantBrownBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("brown belt", true);
		editor.commit();
	}

	public void revokeBrownBelt()
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("brown belt", false);
		editor.commit();
	}
}
