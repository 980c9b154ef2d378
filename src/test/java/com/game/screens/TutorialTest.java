/*
 * Tests walk TutorialScreen through its scripted steps with helpers from OfflineGameTest, which
 * hold the started game in OfflineGameTest.game. startTutorial forces a first run, sets a remote
 * config system property with both bot thinking modes at 0, and passes the language screen to
 * reach the tutorial. assertStep waits for tutorialStep to reach a number, then requires exactly
 * that number and its locale text, so a skipped step fails.
 */
package com.game.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.Config;
import com.game.GameTestSupport;
import com.game.classes.tutorialgroups.GroupCompleteTutorial;
import com.game.data.GameData;

import core.classes.Util;
import org.junit.After;
import org.junit.Test;

import static com.game.GameTestSupport.tap;
import static com.game.classes.BaseHandler.players;
import static com.game.screens.OfflineGameTest.drop;
import static com.game.screens.OfflineGameTest.hand;
import static com.game.screens.OfflineGameTest.press;
import static com.game.screens.OfflineGameTest.run;
import static com.game.screens.OfflineGameTest.set;
import static com.game.screens.OfflineGameTest.tapTop;
import static com.game.screens.OfflineGameTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tutorial's scripted hand, step by step, its skip button and its end. */
public class TutorialTest {

    /**
     * Runs after every test, failing ones included, because startTutorial sets a JVM-wide property
     * that would otherwise reach the next test's start.
     */
    @After
    public void clearRemoteConfig() {
        System.clearProperty("remoteconfig.value_reward");
    }

    /** The first run: the language, then the tutorial. */
    static TutorialScreen startTutorial() {
        GameTestSupport.firstRun();
        // Set after firstRun and before startGame, so this start reads it.
        System.setProperty("remoteconfig.value_reward", "{BOT_THINKING_MODE_FAST:0,BOT_THINKING_MODE_SLOW:0}");
        OfflineGameTest.game = GameTestSupport.startGame();
        // Half a second of frames lets the language screen appear before its Done is pressed.
        run(0.5f);
        press(((LanguageSelectorScreen) OfflineGameTest.game.getScreen()).groupLanguageSelector.btnDone);
        return (TutorialScreen) OfflineGameTest.game.getScreen();
    }

    @Test
    public void theStepsFollowThePlayerToVictoryAndTheNextStartGoesHome() {
        TutorialScreen screen = startTutorial();
        // Step 1 comes on its own; each tap on the front layer then moves one step, checked up to
        // step 5.
        until(() -> screen.tutorialStep == 1);
        for (int step = 2; step <= 5; step++) {
            tap(screen.frontLayer);
            assertStep(screen, step);
        }
        // Drawing from the draw pile gives step 6, where the 5 in hand is marked by its border and
        // must be discarded.
        tapTop(Config.DRAW_PILE_POS);
        assertStep(screen, 6);
        assertTrue(hand(5).imgBorder.isVisible());
        drop(hand(5), Config.DISCARD_PILE_POS);

        // The bot takes the 5, lays 2-3-4-5 and throws the 9.
        assertStep(screen, 7);
        tapTop(Config.DISCARD_PILE_POS);
        assertStep(screen, 8);
        // All four drops go to player 0's first set slot; step 9 is only checked after the last
        // one.
        for (int value = 7; value <= 10; value++) {
            drop(hand(value), set(0, 0));
        }
        assertStep(screen, 9);
        tap(players[0].groupConfirmPhase.btnConfirm);
        assertStep(screen, 10);
        drop(hand(11), set(0, 0));
        assertStep(screen, 11);
        drop(hand(14), set(0, 0));
        assertStep(screen, 12);
        Vector2 botRun = set(1, 0);
        // The card is dropped 20 pixels left of player 1's first laid set, the run the bot laid at
        // step 7.
        drop(hand(1), new Vector2(botRun.x - 20, botRun.y));
        assertStep(screen, 13);
        drop(hand(4), Config.DISCARD_PILE_POS);
        // Three seconds of frames after the last discard let the completion group reach the stage.
        run(3);

        // The scan keeps the last GroupCompleteTutorial among the stage's top-level actors; if
        // none is there, complete stays null and the press below throws.
        GroupCompleteTutorial complete = null;
        for (Actor actor : screen.stage.getActors()) {
            if (actor instanceof GroupCompleteTutorial) complete = (GroupCompleteTutorial) actor;
        }
        press(complete.btnGoPlaying);
        assertTrue(OfflineGameTest.game.getScreen() instanceof PlayingScreen);
        assertTrue(GameData.getInstance().settingsData.isCompleteTutorial);
        // The completed flag stored on the way makes the next start open Home.
        GameTestSupport.restart();
        assertTrue(GameTestSupport.startGame().getScreen() instanceof HomeScreen);
    }

    @Test
    public void skipStartsPlayingOnTheFirstRunAndGoesHomeFromHowToPlay() {
        TutorialScreen screen = startTutorial();
        // On a first run, Skip marks the tutorial complete and goes straight to playing.
        press(screen.btnSkip);
        assertTrue(OfflineGameTest.game.getScreen() instanceof PlayingScreen);
        assertTrue(GameData.getInstance().settingsData.isCompleteTutorial);

        // Reopened from the settings' tutorial button, the same Skip returns to Home instead.
        HomeScreen home = OfflineGameTest.startAtHome();
        press(home.btnSetting);
        press(home.groupSettings.btnTutorial);
        screen = (TutorialScreen) OfflineGameTest.game.getScreen();
        press(screen.btnSkip);
        assertTrue(OfflineGameTest.game.getScreen() instanceof HomeScreen);
    }

    static void assertStep(TutorialScreen screen, int step) {
        until(() -> screen.tutorialStep >= step);
        assertEquals(step, (int) screen.tutorialStep);
        // The box text must equal the locale text for "tutorialStep" plus the number, such as key
        // tutorialStep9 for step 9.
        assertEquals(Util.getTextLocale("tutorialStep" + step), screen.groupTutorialBox.labelTutorial.getText().toString());
    }
}
