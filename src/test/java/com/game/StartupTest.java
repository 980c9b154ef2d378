/*
 * Starts the game from a first run through GameTestSupport and checks which screen loading leads
 * to. A first run leads to the language selector, even when an app-open ad reports itself
 * available but throws on show. A restart after the tutorial is completed leads to Home. The
 * language test taps a selector entry and then the done button, running frames between taps, and
 * checks the saved language code, the next screen and a translated string.
 */
package com.game;

import com.game.classes.commongroups.GroupLanguageSelector;
import com.game.data.GameData;
import com.game.screens.HomeScreen;
import com.game.screens.LanguageSelectorScreen;
import com.game.screens.TutorialScreen;

import core.classes.Util;
import core.sdk.platform.IAppOpenAdsController;
import core.sdk.platform.PlatformProxy;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's own start, from loading to the language choice, the tutorial or Home. */
public class StartupTest {

    @Test
    public void firstRunChoosesALanguageThenOpensTheTutorialInIt() {
        GameTestSupport.firstRun();
        Phase10 game = GameTestSupport.startGame();
        assertTrue(game.getScreen() instanceof LanguageSelectorScreen);
        GroupLanguageSelector selector = ((LanguageSelectorScreen) game.getScreen()).groupLanguageSelector;
        GameTestSupport.run(game, 0.5f);

        // The selector group's third child is expected to set the code "de". The half second after
        // the tap lets the choice take effect before it is read.
        GameTestSupport.tap(selector.groupSelector.getChild(2));
        GameTestSupport.run(game, 0.5f);
        assertEquals("de", GameData.getInstance().languageData.selectedLanguageCode);

        GameTestSupport.tap(selector.btnDone);
        GameTestSupport.run(game, 0.5f);
        assertTrue(game.getScreen() instanceof TutorialScreen);
        assertEquals(game.getScreen(), game.getCurrentScreen());
        // The locale is expected to be loaded in the chosen language by now, so "close" reads in
        // German.
        assertEquals("Schließen", Util.locale.get("close"));
    }

    @Test
    public void anOpenAdThatFailsToShowStillLeadsOnFromLoading() {
        GameTestSupport.firstRun();
        // The ad controller says an ad is ready but throws when asked to show it, so the start has
        // to get past the exception to reach the selector.
        PlatformProxy.getInstance().initOpenAds(new IAppOpenAdsController() {
            @Override
            public void showOpenAds(Runnable onDismissRunnable) {
                throw new IllegalStateException("no activity to show on");
            }

            @Override
            public boolean isAdAvailable() {
                return true;
            }
        });
        assertTrue(GameTestSupport.startGame().getScreen() instanceof LanguageSelectorScreen);
    }

    @Test
    public void runAfterTheTutorialGoesHome() {
        GameTestSupport.firstRun();
        GameTestSupport.startGame();
        // The completed tutorial must be saved, since the restart below only sees what GameData
        // reads back.
        GameData.getInstance().settingsData.completeTutorial();

        GameTestSupport.restart();
        Phase10 game = GameTestSupport.startGame();
        assertTrue(game.getScreen() instanceof HomeScreen);
    }
}
