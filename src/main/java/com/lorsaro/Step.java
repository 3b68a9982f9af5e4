/*
 * Pairs a fighter action with a count of frames.
 */
package com.lorsaro;

public class Step {

	public FighterAction action;
	public int frames;
	
	public Step(FighterAction action, int frames) {
		this.action = action;
		this.frames = frames;
	}
	
}
