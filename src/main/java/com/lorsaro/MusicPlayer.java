/*
 * Holds one MediaPlayer for the whole app in a static field. Starting any song stops and releases
 * the previous one first, and stop() can be called from anywhere and does nothing when no song is
 * loaded.
 */
package com.lorsaro;

import android.media.MediaPlayer;

public class MusicPlayer
{
	private static MediaPlayer player = null;
	
	public static void stop()
	{
		if (player != null)
		{
			player.stop();
			player.release();
			player = null;
		}
	}

	public static void play(FightView view, int song)
	{
		System.out.println("play song");
		
		if (player != null)
		{
			player.stop();
			player.release();
			player = null;
			System.gc();
		}
		
		player = MediaPlayer.create(view.getContext(), song);
		player.start();
	}

	public static void playLooping(FightView view, int song, boolean looping)
	{
		System.out.println("play song looping");
		
		if (player != null)
		{
			player.stop();
			player.release();
			player = null;
			System.gc();
		}
		
		player = MediaPlayer.create(view.getContext(), song);
		player.start();
		player.setLooping(looping);		
	}
}
