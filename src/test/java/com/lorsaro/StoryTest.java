/*
 * Plays the story as a player would through the Play helper. Each test launches or jumps to a
 * level, advances frames or game seconds, swipes or taps, then checks fighter classes, actions,
 * health, saved preferences and pixel colours. Progress is read from private fields by name (hud,
 * stage, clock, knockdowns, opponentAi, loseShown, level, gold), so renaming those fields breaks
 * these tests. Save values a launch should read are written with Play.save() before that launch.
 * All pixel coordinates assume the fixed 800x480 landscape mdpi screen, where dp equal pixels.
 */
package com.lorsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.purplebrain.adbuddiz.sdk.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The story as a player meets it: rules, tutorials, titles, intros, rounds, fights and their ends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = {"com.lorsaro"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryTest {

    @Test
    public void newSaveTeachesThePunchTheDodgeAndTheKickThenShowsTheWhiteBeltTitle() {
        Play play = Play.launch();
        TutorialScreen hud = play.field("hud");
        // Three frames in, the first rules screen must still be open, so a new save really shows
        // it.
        play.frames(3);
        assertFalse(hud.getRulesOneDone());
        // The rules screen needs about 23 seconds of game time and must be closed within two
        // frames after that.
        play.seconds(23);
        play.until(hud::getRulesOneDone, 2);

        play.frames(1);
        // The punch tutorial starts with a BasicFighter; after it the player object is replaced by
        // a WhiteBeltFighter, which is why student is read again below.
        assertEquals(BasicFighter.class, play.player().getClass());
        play.frames(100);
        // A rightward swipe is a punch, a leftward one at 106 a dodge, and the down-right diagonal
        // from (200, 200) to (400, 300) gives RIGHT_DOWN, the kick.
        play.swipe(200, 300, 400, 300);
        assertEquals(FighterAction.PUNCH, play.player().getAction());
        play.frames(3);
        // Three frames later the drawn frame must differ from the standing image, so the punch
        // animates and does not only change the action.
        assertNotEquals(play.player().image, play.player().frame);
        play.until(hud::getPunchTutorialDone, 700);

        play.frames(1);
        Fighter student = play.player();
        assertEquals(WhiteBeltFighter.class, student.getClass());
        play.swipe(400, 300, 200, 300);
        assertEquals(FighterAction.DODGE, student.getAction());
        // Waiting for STAND keeps the kick swipe from arriving while the dodge is still running.
        play.until(() -> student.getAction() == FighterAction.STAND, 20);
        play.swipe(200, 200, 400, 300);
        assertEquals(FighterAction.RIGHT_DOWN, student.getAction());
        play.until(hud::getDodgeTutorialDone, 600);

        play.frames(1);
        // Gray at (700, 20), near the top right, marks a belt title screen; the belt title test
        // uses the same probe.
        assertEquals(Color.GRAY, play.pixel(700, 20));
        play.until(hud::getWhiteBeltDone, 60);
        play.startFight();
        // The first opponent after the tutorials is an EnemyFighter2 whose name comes from
        // R.string.storm.
        assertEquals(EnemyFighter2.class, play.enemy().getClass());
        assertEquals(play.view.getContext().getString(R.string.storm), play.enemy().name);
    }

    @Test
    public void levelsThreeSevenAndNineteenShowTheirRulesAndTutorials() {
        Play play = Play.atLevel(3);
        TutorialScreen hud = play.field("hud");
        play.frames(1);
        // Level 3 opens with this olive colour at (700, 400); the ending test checks the same
        // colour.
        assertEquals(Color.rgb(158, 150, 36), play.pixel(700, 400));
        play.seconds(23);
        play.until(hud::getRulesTwoDone, 2);
        play.frames(1);
        assertEquals(YellowBeltAnimated.class, play.player().getClass());
        play.until(hud::getJumpKickTutorialDone, 600);
        play.startFight();
        assertEquals(Enemy13.class, play.enemy().getClass());

        // Each atLevel is a new launch, so hud7 and hud19 are fields of the new instances, not the
        // first hud.
        play = Play.atLevel(7);
        TutorialScreen hud7 = play.field("hud");
        play.frames(1);
        // Rules screens differ in length: 23 s at level 3, 24 s at level 7 and 29 s at level 19,
        // each followed by at most two frames.
        play.seconds(24);
        play.until(hud7::getRulesThreeDone, 2);
        play.frames(1);
        // No enemy exists during the roundhouse tutorial; one appears only with startFight.
        assertNull(play.enemy());
        play.until(hud7::getRoundhouseTutorialDone, 400);
        play.startFight();
        assertEquals(SpinEnemy.class, play.enemy().getClass());

        play = Play.atLevel(19);
        TutorialScreen hud19 = play.field("hud");
        play.frames(1);
        play.seconds(29);
        play.until(hud19::getRulesFiveDone, 2);
        play.startFight();
        assertEquals(Enemy8Opponent.class, play.enemy().getClass());
    }

    @Test
    public void beltTitlesShowBeforeTheirTitleFights() {
        Play play = Play.atLevel(1);
        TutorialScreen hud = play.field("hud");
        // Title levels paired by index with the TutorialScreen flag each one sets. setup moves the
        // same view to each level without a new launch, so one hud carries all seven flags.
        int[] levels = {6, 10, 14, 18, 22, 26, 31};
        String[] done = {"orangeBeltDone", "blueBeltDone", "purpleBeltDone", "redBeltDone", "greenBeltDone",
                "brownBeltDone", "blackBeltDone"};
        for (int i = 0; i < levels.length; i++) {
            play.view.setup(levels[i]);
            play.frames(1);
            assertEquals("level " + levels[i], Color.GRAY, play.pixel(700, 20));
            String flag = done[i];
            // Each flag must be false right after setup, so every title really shows instead of
            // carrying over, and it must turn true within 60 frames.
            assertFalse("level " + levels[i] + " shows its title", Play.<Boolean>get(hud, flag));
            play.until(() -> Play.<Boolean>get(hud, flag), 60);
        }
    }

    @Test
    public void opponentIntroShowsTheNameWithAYellowBeltUntilATap() {
        Play play = Play.atLevel(5);
        play.frames(1);
        // Without the yellow belt flag in the save, the level 5 intro is already done on the first
        // frame.
        assertTrue(((OpponentAi) play.field("opponentAi")).isDone());

        // Setting the flag before the second atLevel makes that launch show the intro; commit
        // writes it synchronously.
        Play.save().edit().putBoolean("yellow belt", true).commit();
        play = Play.atLevel(5);
        OpponentAi intro = play.field("opponentAi");
        play.frames(10);
        assertFalse(intro.isDone());
        // The opponent's name is drawn in white somewhere in the box from (200, 200) to (400,
        // 240).
        assertTrue(play.shows(Color.WHITE, 200, 200, 400, 240));
        // A tap at (10, 10), away from the name, is enough to end the intro.
        play.tap(10, 10);
        play.frames(1);
        assertTrue(intro.isDone());
    }

    @Test
    public void roundScreenEndsAfterFiveSecondsWithTheFightBannerAndTheClock() {
        Play play = Play.atLevel(1);
        RoundScreen stage = play.field("stage");
        play.frames(3);
        assertFalse(stage.isTimeUp());
        // Six seconds passes the five-second round screen; the two frames let it notice.
        play.seconds(6);
        play.frames(2);
        assertTrue(stage.isTimeUp());
        play.frames(20);
        int w = play.view.getWidth();
        int h = play.view.getHeight();
        // The banner is sought as black pixels in a 100x30 box. At 800x480 that box is x 266 to
        // 366 and y 258 to 288.
        assertTrue(play.shows(Color.BLACK, w / 3, h * 3 / 5 - 30, w / 3 + 100, h * 3 / 5));
        CountdownTimer clock = play.field("clock");
        // The clock starts at 90, and after 30 seconds of game time it reads 60.
        assertEquals(90, clock.getRemainingSeconds());
        play.seconds(30);
        play.frames(1);
        assertEquals(60, clock.getRemainingSeconds());
    }

    @Test
    public void swipesPunchDodgeKickJumpKickWithTheStarAndRoundhouseWithEnergy() {
        Play play = Play.atLevel(8);
        play.startFight();
        Fighter player = play.player();
        EnemyFighter enemy = play.enemy();
        // hits always swipes from (200, 300). The end (300, 300) is a punch, (300, 380) a kick,
        // (210, 200) a nearly vertical jump kick, and (300, 200) an up-right roundhouse.
        hits(play, 300, 300, "punch");
        play.swipe(300, 300, 100, 300);
        assertEquals(FighterAction.DODGE, player.getAction());
        play.until(() -> player.getAction() == FighterAction.STAND, 30);
        hits(play, 300, 380, "kick");

        StarBonus star = Play.get(player, "stars");
        // With the star hidden, the jump kick starts but falls back to STAND on the next frame and
        // the enemy loses no health; once the star is shown again the same swipe lands.
        star.hide();
        play.swipe(200, 300, 210, 200);
        assertEquals(FighterAction.JUMP_KICK, player.getAction());
        int health = enemy.getHealth();
        play.frames(1);
        assertEquals(FighterAction.STAND, player.getAction());
        assertEquals(health, enemy.getHealth());
        star.show();
        hits(play, 210, 200, "jump kick");

        hits(play, 300, 200, "roundhouse");
        // Each landed roundhouse spends energy. Up to three more swipes look for one that leaves
        // the fighter at STAND, which counts as the bar refusing the move.
        boolean refused = false;
        for (int tries = 0; tries < 3 && !refused; tries++) {
            play.until(() -> player.getAction() == FighterAction.STAND, 40);
            play.swipe(200, 300, 300, 200);
            refused = player.getAction() == FighterAction.STAND;
        }
        assertTrue("the spent energy bar refuses a roundhouse", refused);
    }

    /** Swipes from (200, 300) to the end point until the move lands on the opponent. */
    private static void hits(Play play, float toX, float toY, String move) {
        Fighter player = play.player();
        EnemyFighter enemy = play.enemy();
        int health = enemy.getHealth();
        // Up to ten tries, stopping at the first one that lowers the enemy's health.
        for (int tries = 0; tries < 10 && enemy.getHealth() == health; tries++) {
            play.until(() -> player.getAction() == FighterAction.STAND, 40);
            // Refilling before each swipe gives a fresh baseline, so a drop can only come from
            // this swipe, and earlier tries cannot empty the bar.
            enemy.setHealth(enemy.getMaxHealth());
            health = enemy.getHealth();
            play.swipe(200, 300, toX, toY);
            // The swipe must start the move immediately; only whether it lands is retried.
            assertNotEquals(move, FighterAction.STAND, player.getAction());
            play.until(() -> player.getAction() == FighterAction.STAND, 40);
        }
        assertTrue(move + " lands", enemy.getHealth() < health);
    }

    @Test
    public void firstKnockdownsCountThenTheFighterStandsAtHalfHealth() {
        Play play = Play.atLevel(1);
        play.startFight();
        KnockdownCountdown count = play.field("knockdowns");
        // Health 0 starts a count on the next frame and stays at 0 through it. After nine seconds
        // the enemy stands at maxHealth / 2, integer division, so 101 gives 50.
        play.enemy().setHealth(0);
        play.frames(1);
        assertTrue(count.isCountingDown());
        play.frames(5);
        assertTrue(count.isCountingDown());
        assertEquals(0, play.enemy().getHealth());
        play.seconds(9);
        play.frames(2);
        assertFalse(count.isCountingDown());
        assertEquals(play.enemy().getMaxHealth() / 2, play.enemy().getHealth());

        // A player's first knockdown also ends without a knockout, at half health.
        play.knockDown(play.player());
        assertFalse(count.isKnockedOut());
        assertEquals(play.player().getMaxHealth() / 2, play.player().getHealth());
    }

    @Test
    public void secondEnemyKnockdownWinsTheBeltNewsThenStatsSavesTheLevelAndBuildsTheNext() {
        ShadowLog.clear();
        Play play = Play.atLevel(10);
        TutorialScreen hud = play.field("hud");
        // Level 10 opens with the blue belt title, which must end before the fight can start.
        play.until(hud::getBlueBeltDone, 70);
        play.startFight();
        // knockDown uses up the first knockdown, so health 0 here is the second, and it wins.
        play.knockDown(play.enemy());
        play.enemy().setHealth(0);
        play.frames(2);
        int w = play.view.getWidth();
        int h = play.view.getHeight();
        // Level 11 is saved within two frames of the win, before the news and stats screens.
        assertEquals(11, Play.save().getInt("Level", 0));
        play.frames(50);
        // After 50 frames black text lies in x 200 to 350, y 228 to 240, while the band at y 250
        // to 260 stays empty. That band fills only after 60 more frames.
        assertTrue(play.shows(Color.BLACK, w / 4, h / 2 - 12, w / 4 + 150, h / 2));
        assertFalse(play.shows(Color.BLACK, w / 4, h / 2 + 10, w / 4 + 150, h / 2 + 20));
        play.frames(60);
        assertTrue(play.shows(Color.BLACK, w / 4, h / 2 + 10, w / 4 + 150, h / 2 + 20));
        assertEquals(11, Play.save().getInt("Level", 0));
        // After 150 more frames the level field is 11 and the player and enemy classes are those
        // of level 11, all on the same view.
        play.frames(150);
        assertEquals(11, (int) play.field("level"));
        assertEquals(BlueFighter.class, play.player().getClass());
        assertEquals(Enemy14Ai.class, play.enemy().getClass());
        // a_2.b logs once under TAG per call, so exactly one entry means one interstitial was
        // requested between the win and the next level; ShadowLog.clear at the start keeps earlier
        // logs out.
        assertEquals(1, ShadowLog.getLogsForTag(a_2.TAG).size());
    }

    @Test
    public void secondPlayerKnockdownLosesRestartRebuildsAndContinueTakesTenDiamonds() {
        // With 25 diamonds, one continue at 10 leaves 15, and the later restart must leave it at
        // 15.
        Play.save().edit().putInt("diamonds", 25).commit();
        Play play = Play.atLevel(1);
        play.startFight();
        KnockdownCountdown count = play.field("knockdowns");
        play.knockDown(play.player());
        play.player().setHealth(0);
        play.frames(2);
        assertTrue(count.isKnockedOut());
        assertTrue(play.field("loseShown"));
        play.png("lose");
        // Button centres on the lose screen at this size and density.
        int restartX = 170, continueX = 358, buttonY = 126;
        // A tap five frames after the loss is ignored, and the player stays knocked out; a tap at
        // frame 27 is answered.
        play.tap(continueX, buttonY);
        play.frames(5);
        assertTrue(count.isKnockedOut());
        play.frames(20);
        play.tap(continueX, buttonY);
        play.frames(1);
        assertFalse(count.isKnockedOut());
        assertEquals(15, Play.save().getInt("diamonds", 0));
        // A continue restores full health, not the half a first knockdown gives.
        assertEquals(play.player().getMaxHealth(), play.player().getHealth());

        play.frames(1);
        play.knockDown(play.player());
        play.player().setHealth(0);
        play.frames(25);
        assertTrue(play.field("loseShown"));
        Fighter lost = play.player();
        // Restart builds a new player object and returns to round 1 without charging diamonds.
        play.tap(restartX, buttonY);
        play.frames(1);
        assertFalse(play.field("loseShown"));
        assertNotEquals(lost, play.player());
        assertEquals(1, ((RoundScreen) play.field("stage")).getStage());
        assertEquals(15, Play.save().getInt("diamonds", 0));
    }

    @Test
    public void roundsRunOutToRoundThreeThenTheFightIsLostAndContinueReturnsToRoundThree() {
        Play play = Play.atLevel(18);
        TutorialScreen hud = play.field("hud");
        play.until(hud::getRedBeltDone, 70);
        play.startFight();
        RoundScreen stage = play.field("stage");
        EnemyFighter enemy = play.enemy();
        assertEquals(Enemy7aOpponent.class, enemy.getClass());
        // Each 91 seconds runs out the 90-second clock and moves to the next round; after round 3
        // the rounds stop.
        for (int round = 2; round <= 3; round++) {
            play.seconds(91);
            play.frames(2);
            assertEquals(round, stage.getStage());
            assertFalse(stage.isTimeUp());
            play.startFight();
        }
        // The same enemy object lasts through all three rounds, and by round three its stopped
        // field is true.
        assertSame(enemy, play.enemy());
        assertTrue(Play.get(enemy, "stopped"));
        // Running out round three, then another 6 and 9 seconds of game time, ends in a knockout,
        // the same state as a lost fight.
        play.seconds(91);
        play.frames(2);
        play.seconds(6);
        play.frames(2);
        play.seconds(9);
        play.frames(3);
        KnockdownCountdown count = play.field("knockdowns");
        assertTrue(count.isKnockedOut());
        play.frames(20);
        // Continue at (358, 126) resumes at round 3 with the intro already done, instead of going
        // back to round 1.
        play.tap(358, 126);
        play.frames(1);
        assertEquals(3, stage.getStage());
        assertTrue(((OpponentAi) play.field("opponentAi")).isDone());
    }

    @Test
    public void blackBeltEndingPlaysThenTheStoryStartsAgainAtLevelOne() {
        Play play = Play.atLevel(32);
        play.frames(10);
        // Level 32 comes after the last title at 31 and plays the ending: olive at the
        // bottom-right corner and the belt sound played within 10 frames.
        assertEquals(Color.rgb(158, 150, 36), play.pixel(790, 470));
        assertTrue(play.field("beltSoundPlayed"));
        // After 600 frames both the save and the level field are back to 1, and the first enemy
        // class returns.
        play.frames(600);
        assertEquals(1, Play.save().getInt("Level", 0));
        assertEquals(1, (int) play.field("level"));
        assertEquals(BasicEnemy.class, play.enemy().getClass());
    }

    @Test
    public void aNewLaunchReadsTheSavedLevelAndDiamonds() {
        Play play = Play.atLevel(4);
        play.startFight();
        // Winning level 4 saves level 5 within three frames.
        play.knockDown(play.enemy());
        play.enemy().setHealth(0);
        play.frames(3);
        Play.save().edit().putInt("diamonds", 37).commit();
        // The first activity is paused, stopped and destroyed, so the second launch reads only the
        // save: level 5, and the 37 diamonds as its gold field.
        play.controller.pause().stop().destroy();

        Play again = Play.launch();
        assertEquals(5, (int) again.field("level"));
        assertEquals(37, (int) again.field("gold"));
    }
}
