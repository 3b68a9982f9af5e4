/*
 * Walks every story level from 1 to 31, then level 32 and the three menu fights. For each, setup
 * must build a full-width opponent, and rightward swipes and the opponent's own attacks must each
 * cost the other side health. Tutorial flags on the TutorialScreen are set directly so each level
 * reaches its fight. Levels that teach first are checked to have no opponent until their flag is
 * set.
 */
package com.lorsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = {"com.lorsaro"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelsTest {

    @Test
    public void everyStoryLevelAndMenuFightBuildsItsFightersAndTheyFight() {
        Play play = Play.atLevel(1);
        TutorialScreen hud = play.field("hud");
        for (String flag : new String[] {"rulesOneDone", "rulesTwoDone", "rulesThreeDone", "rulesFiveDone",
                "whiteBeltDone", "orangeBeltDone", "blueBeltDone", "purpleBeltDone", "redBeltDone",
                "greenBeltDone", "brownBeltDone", "blackBeltDone"}) {
            // With every rule and belt screen marked done, only the per-level tutorials below can
            // hold a fight back.
            Play.set(hud, flag, true);
        }
        // Indexed by level: levels 2, 3 and 7 run a tutorial with no opponent until the named flag
        // is set.
        String[] tutorials = {null, null, "punchTutorialDone", "jumpKickTutorialDone", null, null, null, "roundhouseTutorialDone"};
        for (int level = 1; level <= 31; level++) {
            if (level < tutorials.length && tutorials[level] != null) {
                play.view.setup(level);
                assertNull("level " + level + " teaches first", play.enemy());
                Play.set(hud, tutorials[level], true);
                // Level 2 teaches twice: after the punch tutorial it still has a WhiteBeltFighter
                // alone until the dodge tutorial is done.
                if (level == 2) {
                    play.view.setup(level);
                    assertEquals(WhiteBeltFighter.class, play.player().getClass());
                    assertNull(play.enemy());
                    Play.set(hud, "dodgeTutorialDone", true);
                }
            }
            Play.save().edit().putInt("Level", level).commit();
            fight(play, "level " + level);
        }
        // Level 32 has the ShadowedSprite opponent; then, with beatSenseiMode set, each menuChoice
        // from 1 to 3 is fought in turn.
        play.view.setup(32);
        assertEquals(ShadowedSprite.class, play.enemy().getClass());
        Play.set(play.view, "beatSenseiMode", true);
        for (int choice = 1; choice <= 3; choice++) {
            Play.set(play.view, "menuChoice", choice);
            fight(play, "menu fight " + choice);
        }
    }

    /** A fresh fight through FightView's own start, then a few hundred frames of punching. */
    private static void fight(Play play, String what) {
        // A set firstFrame, a finished intro and a reset round screen let the next frame start the
        // fight without taps.
        Play.set(play.view, "firstFrame", true);
        ((OpponentAi) play.field("opponentAi")).setDone(true);
        RoundScreen stage = play.field("stage");
        stage.reset();
        stage.setTimeUp(true);
        play.frames(1);
        Fighter player = play.player();
        EnemyFighter enemy = play.enemy();
        // The opponent's width field must equal the view's width at every level.
        assertEquals(what, play.view.getWidth(), (int) Play.get(enemy, "width"));
        int playerHealth = player.getHealth();
        int enemyHealth = enemy.getHealth();
        // Up to 400 frames, stopping as soon as the player is hurt, so the enemy check below rests
        // on the swipes made by then.
        for (int frame = 0; frame < 400 && player.getHealth() == playerHealth; frame++) {
            // A level swipe 200 pixels to the right, once per frame.
            play.swipe(100, 300, 300, 300);
            play.frames(1);
        }
        assertTrue(what + ": the opponent's attacks reach the player", player.getHealth() < playerHealth);
        assertTrue(what + ": the player's punches reach the opponent", enemy.getHealth() < enemyHealth);
    }
}
