/*
 * Runs the screen shown before each fight, drawing scrolling bands and the current opponent's
 * name. showIntro must come before the first tick after reset, or that tick marks the intro done
 * and draw never paints. reset rearms it for a new fight, while startPlay, rewind and
 * setDone(true) end it without drawing.
 */
package com.lorsaro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The opponent intro before a fight: sliding bands and the opponent's name. It shows only after
 * showIntro; otherwise it ends on its first tick unseen. A tap ends it through setDone.
 */
public class OpponentAi {
	/**
	 * Two story levels per opponent; 31 and 32 keep the last one.
	 */
	private static final int[] NAMES = { R.string.storm, R.string.tough_chuck, R.string.sexy_sarah,
			R.string.bubba_bomb, R.string.lizzy_lizzard, R.string.razor, R.string.slick_jenny,
			R.string.sasquatch, R.string.mr_d, R.string.seth, R.string.dirk, R.string.yeti, R.string.coco,
			R.string.bam_bam, R.string.the_spider, R.string.the_spider };

	private final FightView view;
	private final Background bands = new Background();
	private final Paint namePaint = new Paint();
	private boolean done;
	private boolean shown;

	public OpponentAi(FightView view) {
		this.view = view;
		namePaint.setColor(Color.WHITE);
		// The name is drawn at twice the size ScaledSize gives for this view.
		namePaint.setTextSize(new ScaledSize(view).getSize() * 2);
		reset();
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public void showIntro() {
		shown = true;
		// Each intro's bands start from offset 0, not from where the last intro stopped.
		bands.setScrollOffset(0);
	}

	public void tick() {
		// Only an unshown intro ends here; a shown one stays until setDone, startPlay or rewind.
		if (!shown) {
			done = true;
		}
	}

	/**
	 * Menu fights come as 100 + the menu's fight number: 101 Storm, 102 and 103 Tough Chuck.
	 */
	public void draw(Canvas canvas, int level, int width, int height) {
		if (!shown) return;
		bands.drawBands(canvas, width, height);
		// Story levels go through (level - 1) / 2, so levels 7 and 8 both land on index 3. The
		// text starts a quarter of the way across, with its baseline at half the height.
		int index = level > 100 ? (level - 100) / 2 : (level - 1) / 2;
		canvas.drawText(view.getContext().getString(NAMES[index]), width / 4, height / 2, namePaint);
	}

	/**
	 * A new fight starts with the intro not done and not shown.
	 */
	public void reset() {
		done = false;
		shown = false;
	}

	/**
	 * The next round after a time-out: no intro for the rest of the fight.
	 */
	public void startPlay() {
		done = true;
	}

	/**
	 * Continue after round 3: no intro for the rest of the fight.
	 */
	public void rewind() {
		done = true;
	}
}
