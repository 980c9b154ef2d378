/*
 * Tests reach achievements by ending a board through the screen's handler and by opening the list
 * from Home, and follow the diamond balance to show each reached level pays once.
 * processAllNewAchievementsItems is run again after payment, returning null in the first test and
 * leaving diamonds unchanged in both. collectKeys walks the list screen's actor tree so the order
 * of rows can be checked.
 */
package core.sdk.achievements.ui.groups;

import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.classes.PlayingData;
import com.game.data.GameData;
import com.game.iap.classes.dialog.GroupNoAdsPurchase;
import com.game.screens.HomeScreen;
import com.game.screens.PlayingScreen;

import core.classes.Util;
import core.sdk.achievements.AchievementsService;
import core.sdk.achievements.ui.AchievementsScreen;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.game.GameTestSupport.run;
import static com.game.GameTestSupport.tap;
import static com.game.classes.BaseHandler.players;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Achievements reached by finishing a board, and their list opened from Home. */
public class AchievementsTest {

    @Test
    public void finishingABoardPaysEachReachedLevelOnceAndTheListShowsAllFive() {
        Phase10 game = GameTestSupport.startAtHome();
        PlayingScreen screen = GameTestSupport.startBoard(game);
        int diamonds = GameData.getInstance().userData.diamonds;
        // The player goes out on the last phase: one game played and won.
        players[0].phaseManager.currentPhase = PlayingData.phaseCounter;
        screen.handler.handleWhenPlayerPlaceAllCard();
        // Three seconds of frames let the end summary add its achievement rows to the front layer.
        run(game, 3);
        // find returns the first row it meets, here complete-game worth 10 diamonds.
        GroupAchievementsItem row = GameTestSupport.find(screen.frontLayer, GroupAchievementsItem.class);
        assertEquals("achievementsKeyCompleteGame", row.key);
        assertEquals(10, row.diamonds);
        // Level 1 of games played and of games won, 10 diamonds each, paid once.
        assertEquals(diamonds + 20, (int) GameData.getInstance().userData.diamonds);
        assertNull(AchievementsService.processAllNewAchievementsItems());
        assertEquals(diamonds + 20, (int) GameData.getInstance().userData.diamonds);

        // Home, past the no-ads offer, to the list.
        screen.fireQuitGameEvent();
        run(game, 1);
        // Home's no-ads offer covers its buttons, so it is closed first.
        tap(GameTestSupport.find(game.getCurrentScreen().stage.getRoot(), GroupNoAdsPurchase.class).btnClose);
        run(game, 1);
        tap(GameTestSupport.labelled(game.getCurrentScreen().stage.getRoot(), Util.getTextLocale("achieve")));
        run(game, 1);
        AchievementsScreen list = (AchievementsScreen) game.getScreen();
        List<String> keys = new ArrayList<>();
        collectKeys(list.stage.getRoot(), keys);
        // Seven rows for five keys, complete-game and win-game each appearing twice, in the order
        // collectKeys meets them.
        assertEquals(Arrays.asList("achievementsKeyUserLoginStreak", "achievementsKeyUserWinStreakGame", "achievementsKeyUserWinGame",
                "achievementsKeyUserReachMoney", "achievementsKeyCompleteGame", "achievementsKeyCompleteGame", "achievementsKeyUserWinGame"), keys);
        // Opening the list pays nothing, since the board's end already paid these levels.
        assertEquals(diamonds + 20, (int) GameData.getInstance().userData.diamonds);
        tap(list.btnClose);
        run(game, 1);
        assertTrue(game.getScreen() instanceof HomeScreen);
    }

    @Test
    public void pastTheLastTargetTheListPaysEveryLevelAndTheBoardsEndPaysNoneAgain() {
        Phase10 game = GameTestSupport.startAtHome();
        // Set directly to 30, past the last target, with nothing paid yet.
        GameData.getInstance().userData.gamePlayed = 30;
        int diamonds = GameData.getInstance().userData.diamonds;
        // Opening the list pays all five reached levels at once: 10 + 20 + 30 + 40 + 50 = 150.
        tap(GameTestSupport.labelled(game.getCurrentScreen().stage.getRoot(), Util.getTextLocale("achieve")));
        run(game, 1);
        // Levels 1 to 5 of games played, 10 diamonds times the level.
        assertEquals(diamonds + 150, (int) GameData.getInstance().userData.diamonds);
        // What the summary at a board's end runs.
        AchievementsService.processAllNewAchievementsItems();
        // The second run finds every level already paid.
        assertEquals(diamonds + 150, (int) GameData.getInstance().userData.diamonds);
    }

    /**
     * Depth first in child order; a GroupAchievementsItem is recorded and not searched inside.
     */
    static void collectKeys(com.badlogic.gdx.scenes.scene2d.Group group, List<String> keys) {
        for (com.badlogic.gdx.scenes.scene2d.Actor actor : group.getChildren()) {
            if (actor instanceof GroupAchievementsItem) keys.add(((GroupAchievementsItem) actor).key);
            else if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) collectKeys((com.badlogic.gdx.scenes.scene2d.Group) actor, keys);
        }
    }
}
