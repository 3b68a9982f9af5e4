/*
 * Launches with a new save and checks what FightView draws: the background colour at once, and
 * white in the upper middle only after five seconds of clock have passed. The frame is then
 * written out as rules-one.png.
 */
package com.lorsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = {"com.lorsaro"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private static final int SKY = Color.rgb(158, 150, 36);

    @Test
    public void launchShowsTheFightViewDrawingTheRulesScreen() {
        Play play = Play.launch();
        play.frames(3);
        assertEquals(SKY, play.pixel(700, 400));
        int w = play.view.getWidth();
        int h = play.view.getHeight();
        // The band from a third to half the width, just above a third of the height, has no white
        // before the clock moves.
        assertFalse(play.shows(Color.WHITE, w / 3, h / 3 - 20, w / 2, h / 3));
        play.seconds(5);
        play.frames(1);
        assertTrue(play.shows(Color.WHITE, w / 3, h / 3 - 20, w / 2, h / 3));
        play.png("rules-one");
    }
}
