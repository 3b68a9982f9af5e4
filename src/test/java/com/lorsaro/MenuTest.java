/*
 * Opens the belt menu with Back during a level-one fight and checks it through taps at fixed
 * screen points. It covers the fight arrows, the belts screen and its purchases, the store and the
 * menu fights themselves. Coins and belts are read straight from the save. Colours at known points
 * show which buttons are drawn.
 */
package com.lorsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The belt menu, opened with Back during the story. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = {"com.lorsaro"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    private static final int BUTTON = Color.rgb(0x1f, 0x4f, 0xa0);
    private static final int SKY = Color.rgb(158, 150, 36);

    private static Play menu() {
        Play play = Play.atLevel(1);
        play.startFight();
        // Back calls showBeltMenu on the view; one frame then draws it.
        play.activity.onBackPressed();
        play.frames(1);
        return play;
    }

    @Test
    public void backDuringTheStoryOpensTheMenuWithGoldStoreAndFightThree() {
        Play.save().edit().putInt("coins", 1234).commit();
        Play play = menu();
        BeltMenu menu = play.field("menu");
        // A new menu starts on fight 3, and its gold counter copies the coins in the save.
        assertEquals(3, menu.getFightLevel());
        assertEquals(1234, (int) Play.get(Play.get(menu, "goldCounter"), "gold"));
        assertEquals(BUTTON, play.pixel(48, 190));
        assertEquals(BUTTON, play.pixel(426, 200));
        // The background shows at 760, 200, so nothing is drawn there on the main menu.
        assertEquals(SKY, play.pixel(760, 200));
        assertTrue(play.shows(Color.WHITE, 530, 55, 600, 76));
    }

    @Test
    public void arrowsChangeTheFightBetweenOneAndThreeAndATapBesideThemDoesNothing() {
        Play play = menu();
        BeltMenu menu = play.field("menu");
        Object chuck = Play.get(menu, "enemyBitmap");
        // 600, 200 lies between the tap points 445 and 770 used below and changes nothing.
        play.tap(600, 200);
        assertEquals(3, menu.getFightLevel());
        play.tap(445, 200);
        assertEquals(2, menu.getFightLevel());
        play.tap(445, 200);
        assertEquals(1, menu.getFightLevel());
        // Moving from fight 3 to fight 1 replaces enemyBitmap with another picture.
        assertNotSame(chuck, Play.get(menu, "enemyBitmap"));
        play.frames(1);
        // Where the button colour showed at fight 3, fight 1 draws only background, and further
        // left taps stay at 1.
        assertEquals(SKY, play.pixel(426, 200));
        play.tap(445, 200);
        assertEquals(1, menu.getFightLevel());
        play.tap(770, 200);
        assertEquals(2, menu.getFightLevel());
    }

    @Test
    public void beltsScreenSellsTheNextBeltForMoreThanThousandGold() {
        Play play = menu();
        BeltMenu menu = play.field("menu");
        play.tap(130, 270);
        assertTrue(Play.get(menu, "inBelts"));
        play.frames(1);
        assertTrue(play.shows(Color.WHITE, 40, 40, 100, 60));
        play.tap(250, 90);
        assertEquals("Purchased Yellow Belt!", ShadowToast.getTextOfLatestToast());
        // A new save has 2950 coins; each of the first two belts costs 1000, leaving 1950, then
        // 950.
        assertEquals(1950, Play.save().getInt("coins", 0));
        assertTrue(Play.save().getBoolean("yellow belt", false));
        play.tap(250, 90);
        assertEquals("Purchased Orange Belt!", ShadowToast.getTextOfLatestToast());
        assertEquals(950, Play.save().getInt("coins", 0));
        assertTrue(Play.save().getBoolean("orange belt", false));

        // With exactly 1000 coins, the tap at 250, 120 buys nothing: the coins and the blue belt
        // flag stay as they were.
        Play.save().edit().putInt("coins", 1000).commit();
        play.frames(16);
        play.tap(250, 120);
        assertEquals(1000, Play.save().getInt("coins", 0));
        assertFalse(Play.save().getBoolean("blue belt", false));
        // 570, 270 returns to the main menu from both the belts screen and the shop.
        play.tap(570, 270);
        assertTrue(Play.get(menu, "onMainMenu"));
    }

    @Test
    public void storeOpensTheShopAndBackReturns() {
        Play play = menu();
        BeltMenu menu = play.field("menu");
        play.tap(130, 190);
        assertTrue(Play.get(menu, "inShop"));
        play.frames(1);
        assertEquals(BUTTON, play.pixel(48, 190));
        assertEquals(BUTTON, play.pixel(48, 270));
        assertEquals(BUTTON, play.pixel(488, 270));
        play.tap(570, 270);
        assertTrue(Play.get(menu, "onMainMenu"));
    }

    @Test
    public void fightButtonStartsTheMenuFightAndTheMenuReturnsAfterAWinOrARestart() {
        Play play = menu();
        play.tap(570, 390);
        // The menu is dropped as soon as the fight is chosen.
        assertNull(play.field("menu"));
        play.startFight();
        assertEquals(RoundhouseEnemy.class, play.enemy().getClass());
        assertEquals(WhiteBeltFighter.class, play.player().getClass());
        play.knockDown(play.enemy());
        play.enemy().setHealth(0);
        // The enemy's knockdown plus 255 frames carries the win through to the tutorial screen,
        // and Level stays at 1.
        play.frames(255);
        TutorialScreen hud = play.field("hud");
        assertTrue(hud.isEnabled());
        assertEquals("a menu win leaves the story level", 1, Play.save().getInt("Level", 0));

        // With the yellow belt owned, a menu fight's player is a YellowBeltChampion; one frame
        // brings the menu back.
        Play.save().edit().putBoolean("yellow belt", true).commit();
        play.frames(1);
        BeltMenu menu = play.field("menu");
        // One left tap from 3 gives fight 2, against Enemy13.
        play.tap(445, 200);
        play.tap(570, 390);
        play.startFight();
        assertEquals(Enemy13.class, play.enemy().getClass());
        assertEquals(YellowBeltChampion.class, play.player().getClass());
        play.knockDown(play.player());
        play.player().setHealth(0);
        play.frames(25);
        // After the loss, 170, 126 restarts (358, 126 is Continue), and the game returns to a new
        // menu instance.
        play.tap(170, 126);
        play.frames(2);
        assertTrue(hud.isEnabled());
        assertNotSame(menu, play.field("menu"));

        // Two left taps reach fight 1 from 3, or from 2, since a tap at 1 does nothing; its
        // opponent is an EnemyFighter2 named Storm.
        play.tap(445, 200);
        play.tap(445, 200);
        play.tap(570, 390);
        play.startFight();
        assertEquals(EnemyFighter2.class, play.enemy().getClass());
        assertEquals(play.view.getContext().getString(R.string.storm), play.enemy().name);
    }
}
