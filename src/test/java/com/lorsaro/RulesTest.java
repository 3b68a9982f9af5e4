/*
 * Checks the game rules class by class, mostly without a running fight. It covers the knockdown
 * count and knockout, the score bounds, the 90-second round clock and a new save's starting
 * values. It also covers how swipes map to moves, and how jump kicks and punches play out, update
 * by update, for every belt's fighter. Time-based classes are driven with ShadowSystemClock, and
 * fighters with update(30) calls, so each result ties to a known amount of time or updates.
 */
package com.lorsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the fights rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = {"com.lorsaro"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

    @Test
    public void knockdownCountEndsThenTheSecondKnockdownLosesAndContinueTakesOneBack() {
        // No view is needed; the count runs on the clock and is read back through draw.
        KnockdownCountdown count = new KnockdownCountdown(null);
        count.recordKnockdown(true);
        assertTrue(count.isCountingDown());
        assertFalse(count.isKnockedOut());
        count.draw(canvas, 480, 800);
        ShadowSystemClock.advanceBy(Duration.ofMillis(3400));
        count.draw(canvas, 480, 800);
        assertTrue(count.isCountingDown());
        // At 3.4 s in it is still counting; after 8.6 s in all it has stopped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5200));
        count.draw(canvas, 480, 800);
        assertFalse(count.isCountingDown());

        // A second knockdown while not counting is a knockout; clearKnockout, as Continue does,
        // takes it back to one knockdown and no count.
        count.recordKnockdown(true);
        assertTrue(count.isKnockedOut());
        count.clearKnockout();
        assertFalse(count.isKnockedOut());
        assertFalse(count.isCountingDown());
        assertEquals(1, count.getKnockdowns());

        assertFalse(count.hasTwoKnockdowns());
        // The opponent side needs two setEnemyKnockedOut(true) calls before hasTwoKnockdowns is
        // true.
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
        // Only the last argument changes, and it takes 50 off: 84 becomes 34.
        score.computeScore(2, 50, 250, 1);
        assertEquals(34, (int) Play.get(score, "score"));
        // These two results sit at the bounds the test name gives, 10 and 110, so bigger losses or
        // gains stop there.
        score.computeScore(3, 0, 0, 1);
        assertEquals(10, (int) Play.get(score, "score"));
        score.computeScore(1, 90, 400, 0);
        assertEquals(110, (int) Play.get(score, "score"));
    }

    @Test
    public void roundClockRunsNinetySeconds() {
        CountdownTimer clock = new CountdownTimer(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888));
        clock.start();
        // At 89,999 ms draw still returns true, yet the remaining seconds already read 0, so the
        // shown seconds round down; one more millisecond ends the round.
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
        // A new save holds level 2, 2950 coins, 10 diamonds and no yellow belt; advanceLevel
        // returns the new level and stores it under Level.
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
        // Each pair is dx, dy from 300, 300, with y growing downward. A short upward flick of 60
        // is a jump kick, while 10 up or 60 down does nothing. Rightward swipes split by rise: 90
        // up is a round house, 20 up a punch, 50 down right down. A leftward swipe or a tap is a
        // dodge.
        float[][] swipes = {{10, -60}, {10, -10}, {10, 60}, {100, 50}, {100, -90}, {100, -20}, {-100, 0}, {0, 0}};
        FighterAction[] moves = {FighterAction.JUMP_KICK, FighterAction.STAND, FighterAction.STAND,
                FighterAction.RIGHT_DOWN, FighterAction.ROUND_HOUSE, FighterAction.PUNCH, FighterAction.DODGE,
                FighterAction.DODGE};
        for (int i = 0; i < swipes.length; i++) {
            player.reset();
            play.swipe(300, 300, 300 + swipes[i][0], 300 + swipes[i][1]);
            assertEquals("swipe " + swipes[i][0] + ", " + swipes[i][1], moves[i], player.getAction());
        }
        // No reset comes before this swipe, so the player is still dodging and the rightward punch
        // swipe is ignored.
        play.swipe(300, 300, 400, 300);
        assertEquals(FighterAction.DODGE, player.getAction());
    }

    @Test
    public void levelOneOpponentStillPunchesOnASlowDevice() {
        Play play = Play.atLevel(1);
        play.startFight();
        // Reports 5 frames a second to the view, as GameThread would on a slow device; the
        // opponent must still punch within 300 frames.
        play.view.setAvgFps(5);
        EnemyFighter enemy = play.enemy();
        play.until(() -> enemy.getAction() == FighterAction.PUNCH, 300);
    }

    /** The player's fighters of each belt, built by FightView for their levels. */
    private static Fighter[] everyBelt(Play play) {
        // Story levels 4 to 28, every fourth one, each give that belt's fighter; the yellow belt
        // then makes a menu fight's player the YellowBeltChampion.
        int[] levels = {4, 8, 12, 16, 20, 24, 28};
        Fighter[] fighters = new Fighter[levels.length + 1];
        for (int i = 0; i < levels.length; i++) {
            play.view.setup(levels[i]);
            fighters[i] = play.player();
        }
        Play.save().edit().putBoolean("yellow belt", true).commit();
        play.view.setupNormal(2);
        fighters[levels.length] = play.player();
        return fighters;
    }

    @Test
    public void jumpKickWithoutAnOpponentRunsToItsEnd() {
        Play play = Play.atLevel(7);
        List<Fighter> fighters = new ArrayList<>(Arrays.asList(everyBelt(play)));
        // The roundhouse tutorial's fighter has no opponent.
        play.view.setup(7);
        assertNull(play.enemy());
        fighters.add(play.player());
        for (Fighter player : fighters) {
            // Nothing is left for the kick to hit, so only its own frames can end it.
            player.setOpponent(null);
            ((StarBonus) Play.get(player, "stars")).show();
            player.setAction(FighterAction.JUMP_KICK);
            // Sixteen updates of 30 are the budget for a full jump kick to get back to STAND.
            for (int i = 0; i < 16; i++) {
                player.update(30);
            }
            assertEquals(player.getClass().getSimpleName(), FighterAction.STAND, player.getAction());
        }
    }

    @Test
    public void aJumpKickCutShortByAHitLeavesTheNextPunchToStartFromItsFirstFrame() {
        Play play = Play.atLevel(4);
        for (Fighter player : everyBelt(play)) {
            String name = player.getClass().getSimpleName();
            Fighter2 enemy = Play.get(player, "opponent");
            ((StarBonus) Play.get(player, "stars")).show();
            player.setAction(FighterAction.JUMP_KICK);
            // Two updates in, the kick is cut short by a hit, and takeDamage returns true for it.
            player.update(30);
            player.update(30);
            assertTrue(name, player.takeDamage(10));
            for (int i = 0; i < 10 && player.getAction() != FighterAction.STAND; i++) {
                player.update(30);
            }
            assertEquals(name, FighterAction.STAND, player.getAction());
            enemy.reset();
            int health = enemy.getHealth();
            player.setAction(FighterAction.PUNCH);
            player.update(30);
            player.update(30);
            // Two updates of the punch do no damage and four do, so the punch started from its
            // first frame, not from where the kick stopped.
            assertEquals(name + ": the punch lands on its own hit frame", health, enemy.getHealth());
            player.update(30);
            player.update(30);
            assertTrue(name + ": the punch lands", enemy.getHealth() < health);
        }
    }
}
