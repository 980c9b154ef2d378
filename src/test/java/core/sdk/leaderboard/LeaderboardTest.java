/*
 * Tests open Home's leaderboard against the HTTP server at the leaderboard.url system property and
 * read results from LeaderboardData's static fields, which the service fills from other threads.
 * playerAtHome registers a device with a name, wallet and diamonds by setting them, restarting,
 * clearing the cached fields and waiting for the start-up push to answer with that name. Every
 * wait goes through waitFor, which keeps rendering frames and gives up after ten seconds. Tables
 * are read as label text gathered by texts, and a table's last child is taken as the player's
 * pinned row.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.data.GameData;
import com.game.iap.services.IAPManager;

import core.classes.Util;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.data.UserLeaderboard;
import core.sdk.leaderboard.ui.LeaderboardScreen;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTable;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The leaderboard from Home against the stand-in server, the rename, and no server. */
public class LeaderboardTest {

    /** Drives frames until done holds; the answers come from other threads. */
    static void waitFor(Phase10 game, BooleanSupplier done) throws InterruptedException {
        // Fails with "no answer in time" once 10 seconds pass; frames run between checks and a 10
        // ms sleep keeps the loop from spinning.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            GameTestSupport.frame(game);
            Thread.sleep(10);
        }
    }

    /**
     * The root's own text comes first, then its children's texts depth first in child order.
     */
    static List<String> texts(Actor root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof Label) texts.add(((Label) root).getText().toString());
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) texts.addAll(texts(child));
        }
        return texts;
    }

    /**
     * A new device at Home, past the tutorial and the offers, whose start-up has pushed its name
     * and scores to the server.
     */
    static Phase10 playerAtHome(String name, double wallet, int diamonds) throws InterruptedException {
        GameTestSupport.firstRun();
        GameTestSupport.startGame();
        GameData data = GameData.getInstance();
        data.settingsData.completeTutorial();
        // Claiming the daily reward and turning off the no-ads notice keep Home free of those
        // popups on the next start.
        data.dailyRewardData.claimReward();
        IAPManager.getData().iAPStorageData.turnOffNotifyNoAdsPack();
        data.userData.updateName(name);
        data.userData.updateWallet(wallet);
        data.userData.changeDiamonds(diamonds);
        GameTestSupport.restart();
        // Cleared after the restart, so the wait below can only pass on a fresh answer for this
        // name.
        LeaderboardData.currentUser = null;
        LeaderboardData.dataLeaderboard = null;
        Phase10 game = GameTestSupport.startGame();
        waitFor(game, () -> LeaderboardData.dataLeaderboard != null && name.equals(LeaderboardData.dataLeaderboard.user.name));
        return game;
    }

    /** Taps Home's Rank button and waits for the screen's first answer. */
    static LeaderboardScreen openLeaderboard(Phase10 game, BooleanSupplier until) throws InterruptedException {
        // The Rank button is the parent of the label with the locale's rank text.
        GameTestSupport.tap(rankButton(game.getCurrentScreen().stage.getRoot()));
        // Waits for both the screen switch and the caller's condition.
        waitFor(game, () -> game.getScreen() instanceof LeaderboardScreen && until.getAsBoolean());
        return (LeaderboardScreen) game.getScreen();
    }

    static Actor rankButton(Actor root) {
        // Returns the label's parent; the search gives null when no label matches.
        if (root instanceof Label && ((Label) root).getText().toString().equals(Util.getTextLocale("rank"))) {
            return root.getParent();
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                Actor found = rankButton(child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Two new devices, first with more coins and second with more diamonds; the second one's board
     * is open on its coins tab.
     */
    static Phase10 boardOfTheSecond(String first, String second) throws InterruptedException {
        // The first has 9e9 coins and 1 diamond, the second 8e9 and 2, so the first leads coins
        // and the second leads diamonds; each call begins with firstRun, so they are separate
        // devices.
        playerAtHome(first, 9e9, 1);
        Phase10 game = playerAtHome(second, 8e9, 2);
        // The second has entered a leaderboard name before.
        LeaderboardStatus.getInstance().setIsEditedUserName();
        openLeaderboard(game, () -> screen(game).groupLeaderboardTable != null);
        return game;
    }

    static LeaderboardScreen screen(Phase10 game) {
        return (LeaderboardScreen) game.getScreen();
    }

    /** higher stands above lower in the table's list, and the pinned row is the player's. */
    static void assertRanked(GroupLeaderboardTable table, String higher, String lower, String me) {
        // Child 0 holds the list, so a lower index in its texts is a higher place; list.toString
        // becomes the failure message.
        List<String> list = texts(table.getChild(0));
        assertTrue(list.toString(), list.contains(higher) && list.indexOf(higher) < list.indexOf(lower));
        // peek returns the last child, the pinned row.
        assertTrue(texts(table.getChildren().peek()).contains(me));
    }

    /** The device's id is kept from the first start, so the server knows it as one user. */
    @Test
    public void twoStartsWithNothingChangedAreOneUserOnTheServer() throws InterruptedException {
        GameTestSupport.firstRun();
        // One token per start, filled by the success callback; the copy into index gives the
        // anonymous class and lambda an effectively final value.
        String[] tokens = new String[2];
        for (int start = 0; start < 2; start++) {
            // Restarting before each start, the first included, makes both read the state firstRun
            // prepared.
            GameTestSupport.restart();
            Phase10 game = GameTestSupport.startGame();
            int index = start;
            LeaderboardService.getUserOfDevice(new RunnableAction() {
                @Override
                public void run() {
                    tokens[index] = LeaderboardData.currentUser.token;
                }
            }, null);
            waitFor(game, () -> tokens[index] != null);
        }
        assertEquals(tokens[0], tokens[1]);
    }

    @Test
    public void boardRanksPlayersMarksTheOwnRowAndSwitchesTabs() throws InterruptedException {
        Phase10 game = boardOfTheSecond("Ann", "Ben");
        GroupLeaderboardTable coins = screen(game).groupLeaderboardTable;
        assertRanked(coins, "Ann", "Ben", "Ben");
        User me = LeaderboardData.dataLeaderboard.user;
        assertTrue(me.isCurrentUser);
        assertNotNull(me.token);
        for (UserLeaderboard entry : LeaderboardData.dataLeaderboard.leaderboard) {
            // Only the player's own entry carries a token; the message names the entry's user.
            assertEquals(entry.user.name, entry.user.name.equals("Ben"), entry.user.token != null);
        }

        GameTestSupport.tap(screen(game).groupLeaderboardTags.tagDiamonds);
        // A new table object replaces the coins one once the diamonds answer arrives.
        waitFor(game, () -> screen(game).groupLeaderboardTable != coins);
        assertEquals(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS, screen(game).groupLeaderboardTable.currentRequestTagName);
        assertRanked(screen(game).groupLeaderboardTable, "Ben", "Ann", "Ben");
    }

    @Test
    public void renameInTheDialogShowsOnTheBoard() throws InterruptedException {
        Phase10 game = boardOfTheSecond("Cid", "Dan");
        GroupLeaderboardTable before = screen(game).groupLeaderboardTable;
        // Tapping the pinned row opens the edit dialog, and 0.2 s of frames lets it show.
        GameTestSupport.tap(before.getChildren().peek());
        GameTestSupport.run(game, 0.2f);
        Group dialog = screen(game).groupEditUserInfo;
        assertTrue(dialog.isVisible());

        // The platform's text input would fill the field.
        ((TextField) dialog.getChildren().peek()).setText("Dora");
        // Tapping the dialog's child 3 submits the name, and the table is rebuilt when the answer
        // comes.
        GameTestSupport.tap(dialog.getChild(3));
        waitFor(game, () -> screen(game).groupLeaderboardTable != before);
        assertRanked(screen(game).groupLeaderboardTable, "Cid", "Dora", "Dora");
        // The old name has left the table, so the server renamed this user instead of adding one.
        assertFalse(texts(screen(game).groupLeaderboardTable).contains("Dan"));
        assertEquals("Dora", GameData.getInstance().userData.name);
    }

    @Test
    public void theFirstVisitAsksForANameThenShowsTheBoardFromThenOn() throws InterruptedException {
        Phase10 game = playerAtHome("Hal", 1, 0);
        LeaderboardScreen screen = openLeaderboard(game, () -> screen(game).groupEditUserInfo != null);
        assertTrue(screen.groupEditUserInfo.isVisible());
        assertNull(screen.groupLeaderboardTable);
        // Counted so the check after submitting shows no group was added to the root.
        int groups = screen.stage.getRoot().getChildren().size;

        ((TextField) screen.groupEditUserInfo.getChildren().peek()).setText("Ida");
        GameTestSupport.tap(screen.groupEditUserInfo.getChild(3));
        waitFor(game, () -> screen.groupLeaderboardTable != null);
        assertFalse(screen.groupEditUserInfo.isVisible());
        assertEquals(groups, screen.stage.getRoot().getChildren().size);
        assertTrue(texts(screen.groupLeaderboardTable.getChildren().peek()).contains("Ida"));

        GameTestSupport.restart();
        Phase10 next = GameTestSupport.startGame();
        // On the next start the name is already set, so the board opens without the dialog.
        assertFalse(openLeaderboard(next, () -> screen(next).groupLeaderboardTable != null).groupEditUserInfo.isVisible());
    }

    @Test
    public void withNoServerTheScreenShowsTheFailure() throws Exception {
        Phase10 game = playerAtHome("Eve", 1, 0);
        String url = System.getProperty("leaderboard.url");
        int port;
        // Port 0 picks a free local port; closing the socket at once leaves nothing listening
        // there, so requests fail to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty("leaderboard.url", "http://127.0.0.1:" + port);
        try {
            String failed = Util.getTextLocale("leaderboardLoadingFail");
            openLeaderboard(game, () -> texts(screen(game).groupLeaderboardLoading).contains(failed));
            assertNull(screen(game).groupLeaderboardTable);
        } finally {
            // Puts back the URL read before the change, for later tests.
            System.setProperty("leaderboard.url", url);
        }
    }

    @Test
    public void boardRequestsOfAnUnknownUserFail() throws InterruptedException {
        Phase10 game = playerAtHome("Fay", 1, 0);
        boolean[] failed = new boolean[2];
        // With no current user, the rename and the coins request; the request's failure sets slot
        // 0.
        LeaderboardData.currentUser = null;
        LeaderboardService.updateCurrentUserName("Gus");
        LeaderboardService.getLeaderboardUser(null, failure(failed, 0), LeaderboardConfig.GAME_LEADERBOARD_COINS);
        // A token the server does not know also fails the request, setting slot 1.
        LeaderboardData.currentUser = new User();
        LeaderboardData.currentUser.token = "unknown";
        LeaderboardService.getLeaderboardUser(null, failure(failed, 1), LeaderboardConfig.GAME_LEADERBOARD_COINS);
        waitFor(game, () -> failed[0] && failed[1]);
    }

    /**
     * Each action sets its own slot to true when run, serving as a request's failure callback.
     */
    static RunnableAction failure(boolean[] failed, int index) {
        return new RunnableAction() {
            @Override
            public void run() {
                failed[index] = true;
            }
        };
    }
}
