/*
 * Drives the game on its own thread. Each pass locks the surface canvas, calls the view's update
 * then render while holding the holder's monitor, and posts the canvas. It then sleeps off what is
 * left of the frame period. setRunning(false), or an interrupt during the sleep, ends the loop
 * after the current frame. Frames are counted and the measured rate goes to the view about once a
 * second.
 */
package com.lorsaro;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: about 30 frames a second, each an update then a render under the holder's lock.
 * It reports the measured average frames per second to the view once a second.
 */
public class GameThread extends Thread {
	/**
	 * Integer division makes this 33 ms, so frames that never overrun give about 30.3 a second,
	 * not exactly 30.
	 */
	private static final int FRAME_PERIOD = 1000 / 30;

	private final SurfaceHolder surfaceHolder;
	private final FightView view;
	private volatile boolean running;

	public GameThread(SurfaceHolder surfaceHolder, FightView view) {
		this.surfaceHolder = surfaceHolder;
		this.view = view;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		long statsStart = System.currentTimeMillis();
		int frames = 0;
		while (running) {
			long beginTime = System.currentTimeMillis();
			Canvas canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) {
					view.update();
					view.render(canvas);
				}
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// A frame that took 33 ms or more gets no sleep, and the loop never catches up on lost
			// time.
			long sleepTime = FRAME_PERIOD - (System.currentTimeMillis() - beginTime);
			if (sleepTime > 0) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					running = false;
				}
			}
			frames++;
			long elapsed = System.currentTimeMillis() - statsStart;
			if (elapsed >= 1000) {
				// The window includes sleep time, so the rate is real frames over real time: 31
				// frames in 1023 ms gives about 30.3.
				view.setAvgFps(frames * 1000.0 / elapsed);
				frames = 0;
				statsStart = System.currentTimeMillis();
			}
		}
	}
}
