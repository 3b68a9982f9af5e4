package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class YellowBeltAnimated extends YellowBeltFighter {
	
	public YellowBeltAnimated(String name, Bitmap bitmap, FightView view, int x, int y, int frameWidth, int frameHeight, int tpf) {
		super(name, bitmap, view, x, y, frameWidth, frameHeight, tpf);
	}
	
	/**
	 * Showing the stars on every draw undoes the hide in update, so the jump kick stays available.
	 */
	@Override
	public void draw(Canvas c) {
		// pre-empt the jump kick
		stars.show();
		// draw stuff
		super.draw(c);
	}

}
