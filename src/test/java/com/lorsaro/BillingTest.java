/*
 * Drives diamond purchases end to end. The save is seeded, the game is played to the lose screen
 * and Continue is tapped. The tests then check the resulting alert, the diamond count and the
 * fight state. Static calls on d set up owned purchases and purchase success before the activity
 * acts. The listeners are also called directly, to check the payload test and a destroyed
 * activity.
 */
package com.lorsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.a.a.b.d;
import com.a.a.b.p;
import com.a.a.b.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Diamonds bought through the billing stand-in, from MainActivity and the lose screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = {"com.lorsaro"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingTest {

    private static String alert() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Launches with few diamonds and loses the first fight. */
    private static Play lost() {
        // Five is below the ten a Continue costs, so Continue cannot be paid from the save.
        Play.save().edit().putInt("diamonds", 5).commit();
        Play play = Play.atLevel(1);
        play.startFight();
        play.knockDown(play.player());
        play.player().setHealth(0);
        // Enough frames after the knockdown for the lose screen to be up before the Continue tap.
        play.frames(25);
        return play;
    }

    @Test
    public void launchConsumesADiamondPurchaseLeftInTheInventory() {
        d.addOwned(new r(MainActivity.DIAMOND_SKU, MainActivity.DIAMOND_PAYLOAD));
        Play play = Play.launch();
        // A new save holds 10 diamonds, and the owned purchase found at launch adds 10 more,
        // giving 20 along with the completion alert.
        assertEquals(20, Play.save().getInt("diamonds", 0));
        assertEquals("Transaction complete", alert());

        play.controller.pause().stop().destroy();
        // A second launch after destroy still reads 20, so the owned purchase was used up and not
        // credited twice.
        Play.launch();
        assertEquals(20, Play.save().getInt("diamonds", 0));
    }

    @Test
    public void continueWithoutDiamondsLaunchesThePurchaseWhichTheStandInRefuses() {
        Play play = lost();
        // 358, 126 is where these tests tap Continue on the lose screen.
        play.tap(358, 126);
        play.frames(1);
        // The refused purchase only raises an error alert; diamonds stay at 5, and a frame later
        // the lose screen and the knockout remain.
        assertTrue(alert().startsWith("Error: Error purchasing"));
        assertEquals(5, Play.save().getInt("diamonds", 0));
        play.frames(1);
        assertTrue(play.field("loseShown"));
        assertTrue(((KnockdownCountdown) play.field("knockdowns")).isKnockedOut());
    }

    @Test
    public void aSuccessfulPurchaseAddsTenDiamondsAndContinueThenResumes() {
        Play play = lost();
        // Set before the tap, so the purchase this Continue launches succeeds.
        d.setNextPurchaseSucceeds(true);
        play.tap(358, 126);
        play.frames(1);
        assertEquals("Transaction complete", alert());
        // 5 + 10 = 15 diamonds, enough for one Continue.
        assertEquals(15, Play.save().getInt("diamonds", 0));
        play.frames(20);
        // This Continue spends 10 of the 15, leaving 5, and clears the lose screen.
        play.tap(358, 126);
        play.frames(1);
        assertFalse(play.field("loseShown"));
        assertEquals(5, Play.save().getInt("diamonds", 0));
    }

    @Test
    public void aForeignPayloadIsRefusedAndADestroyedActivityIgnoresTheListeners() {
        Play play = Play.launch();
        MainActivity activity = play.activity;
        // Called directly with an OK result and a purchase whose payload is not DIAMOND_PAYLOAD.
        new PurchaseListener(activity).a(new p(p.OK, "OK"), new r(MainActivity.DIAMOND_SKU, "someone else"));
        assertEquals("Error: Error purchasing. Authenticity verification failed.", alert());
        // The default of 10 is what a new save holds, so the check passes only if nothing was
        // added.
        assertEquals(10, Play.save().getInt("diamonds", 10));

        play.controller.pause().stop().destroy();
        assertNull(activity.billingHelper);
        // With billingHelper null, the consume callback adds nothing, even for a genuine diamond
        // purchase.
        new ConsumeListener(activity).a(new r(MainActivity.DIAMOND_SKU, MainActivity.DIAMOND_PAYLOAD), new p(p.OK, "OK"));
        assertEquals(10, Play.save().getInt("diamonds", 10));
    }
}
