/*
 * Converts 30 density-independent pixels into device pixels using the view's display density, and
 * offers a 70 percent inner size.
 */
package com.lorsaro;

public class ScaledSize {
	private int size;
	
	public ScaledSize(FightView view) {
		initSize(view);
	}
	
	private void initSize(FightView view) {
        final float scale = view.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: density 1.5 gives 45.5, stored as 45.
        size = (int) (30 * scale + 0.5f);
	}
	
	public int getSize() {
		return size;
	}
	
	public int getInnerSize() {
		return (int)Math.round(size*.70);
	}

}
