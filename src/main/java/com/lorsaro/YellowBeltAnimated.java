/*
 * Yellow-belt fighter whose draw calls stars.show() on every frame before the inherited drawing;
 * the jump kick may only begin while stars.isShown() holds.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class YellowBeltAnimated extends YellowBeltFighter {
	
	public YellowBeltAnimated(String name, Bitmap image, FightView panel, int posX, int posY, int width, int height, int toolBarPadding) {
		super(name, image, panel, posX, posY, width, height, toolBarPadding);
	}
	
	@Override
	public void draw(Canvas c) {
		// pre-empt the jump kick
		stars.show();
		// draw stuff
		super.draw(c);
	}

}
