package com.lorsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The rules the fights rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = {"com.lorsaro"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

    @Test
    public void knockdownCountEndsThenTheSecondKnockdownLosesAndContinueTakesOneBack() {
        KnockdownCountdown count = new KnockdownCountdown(null);
        count.recordKnockdown(true);
        assertTrue(count.isCountingDown());
        assertFalse(count.isKnockedOut());
        count.draw(canvas, 480, 800);
        ShadowSystemClock.advanceBy(Duration.ofMillis(3400));
        count.draw(canvas, 480, 800);
        assertTrue(count.isCountingDown());
        ShadowSystemClock.advanceBy(Duration.ofMillis(5200));
        count.draw(canvas, 480, 800);
        assertFalse(count.isCountingDown());

        count.recordKnockdown(true);
        assertTrue(count.isKnockedOut());
        count.clearKnockout();
        assertFalse(count.isKnockedOut());
        assertFalse(count.isCountingDown());
        assertEquals(1, count.getKnockdowns());

        assertFalse(count.hasTwoKnockdowns());
        count.setEnemyKnockedOut(true);
        assertFalse(count.hasTwoKnockdowns());
        count.setEnemyKnockedOut(true);
        assertTrue(count.hasTwoKnockdowns());
    }

    @Test
    public void scoreTakesOffForKnockdownsLostLifeAndRoundsAndStaysWithinTenAndHundredTen() {
        ScoreDisplay score = new ScoreDisplay(null, null);
        score.computeScore(2, 50, 250, 0);
        assertEquals(84, (int) Play.get(score, "score"));
        score.computeScore(2, 50, 250, 1);
        assertEquals(34, (int) Play.get(score, "score"));
        score.computeScore(3, 0, 0, 1);
        assertEquals(10, (int) Play.get(score, "score"));
        score.computeScore(1, 90, 400, 0);
        assertEquals(110, (int) Play.get(score, "score"));
    }

    @Test
    public void roundClockRunsNinetySeconds() {
        CountdownTimer clock = new CountdownTimer(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888));
        clock.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(89_999));
        assertTrue(clock.draw(canvas, 0, 0));
        assertEquals(0, clock.getRemainingSeconds());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(clock.draw(canvas, 0, 0));
    }

    @Test
    public void newSaveStartsAtLevelTwoWithCoinsAndTenDiamondsAndAdvancesByOne() {
        GameProgress save = new GameProgress(Play.launch().activity);
        assertEquals(2, save.getLevel());
        assertEquals(2950, save.getCoins());
        assertEquals(10, save.getDiamonds());
        assertFalse(save.hasYellowBelt());
        assertEquals(3, save.advanceLevel());
        assertEquals(3, Play.save().getInt("Level", 0));
    }

    @Test
    public void swipesAreReadByDirectionAndLengthAndOnlyFromStand() {
        Play play = Play.atLevel(8);
        play.startFight();
        Fighter player = play.player();
        float[][] swipes = {{10, -60}, {10, -10}, {10, 60}, {100, 50}, {100, -90}, {100, -20}, {-100, 0}, {0, 0}};
        FighterAction[] moves = {FighterAction.JUMP_KICK, FighterAction.STAND, FighterAction.STAND,
                FighterAction.RIGHT_DOWN, FighterAction.ROUND_HOUSE, FighterAction.PUNCH, FighterAction.DODGE,
                FighterAction.DODGE};
        for (int i = 0; i < swipes.length; i++) {
            player.reset();
            play.swipe(300, 300, 300 + swipes[i][0], 300 + swipes[i][1]);
            assertEquals("swipe " + swipes[i][0] + ", " + swipes[i][1], moves[i], player.getAction());
        }
        play.swipe(300, 300, 400, 300);
        assertEquals(FighterAction.DODGE, player.getAction());
    }
}
