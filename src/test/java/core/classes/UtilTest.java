/*
 * Tests check how Util's locale texts and its amount and time formats reach Home's widgets, going
 * through real starts and restarts so values are read back from storage. The language test marks
 * the tutorial complete so its second start lands on Home.
 */
package core.classes;

import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.classes.commongroups.GroupUser;
import com.game.classes.homegroups.GroupGetOnlineReward;
import com.game.data.GameData;
import com.game.screens.HomeScreen;

import org.junit.Test;

import static com.game.GameTestSupport.find;
import static com.game.GameTestSupport.label;
import static com.game.GameTestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Texts, amounts and times as the screens show them. */
public class UtilTest {

    /** English while nothing is chosen; a chosen language is loaded by the next start. */
    @Test
    public void screensShowTheStoredLanguageAndEnglishByDefault() {
        // firstRun leaves nothing chosen, so the first screen shows English texts such as Close.
        GameTestSupport.firstRun();
        Phase10 game = GameTestSupport.startGame();
        assertNotNull(label(root(game), "Close"));
        // Only stored here; this run keeps English until the restart loads the choice.
        GameData.getInstance().languageData.setSelectedLanguageCode("vi");
        GameData.getInstance().settingsData.completeTutorial();

        GameTestSupport.restart();
        game = GameTestSupport.startGame();
        assertTrue(game.getScreen() instanceof HomeScreen);
        // After the restart Home's shop label is in Vietnamese.
        assertNotNull(label(root(game), "Cửa hàng"));
    }

    /**
     * Home's short wallet, a claim's full amount, and the online reward countdown, which stops at
     * 00:00 when the time left has gone below zero.
     */
    @Test
    public void homeShowsShortAndFullAmountsAndAClampedCountdown() throws InterruptedException {
        GameTestSupport.startAtHome();
        // changeWallet takes a delta, so adding 1250 minus the current wallet leaves exactly 1250:
        // a wallet of 5000 gets 5000 + (1250 - 5000) = 1250.
        GameData.getInstance().userData.changeWallet(1250 - GameData.getInstance().userData.wallet);
        GameTestSupport.restart();
        Phase10 game = GameTestSupport.startGame();
        HomeScreen home = (HomeScreen) game.getScreen();
        // 1250 shows as 1.25K in the short form.
        assertEquals("1.25K", find(root(game), GroupUser.class).labelCoin.getText().toString());

        home.showGroupClaimRewardEvent(1250000);
        // The claim shows the full amount with thousands separators.
        assertNotNull(label(root(game), "1,250,000"));

        // Taking the reward restarts the wait, so the dialog shows +10:00, or +09:59 if a second
        // passes first.
        GameData.getInstance().onlineRewardData.getReward();
        home.initGroupGetOnlineReward();
        GroupGetOnlineReward dialog = find(root(game), GroupGetOnlineReward.class);
        assertTrue(dialog.labelTimeRemaining.getText().toString().matches("\\+(10:00|09:59)"));
        // Moving the last claim back by 700000 ms, 11 min 40 s, passes the 10 minute wait, so the
        // time left is below zero.
        GameData.getInstance().onlineRewardData.lastTimeToGetReward -= 700000;
        // Up to 40 frames about 100 ms apart, about four seconds, for the dialog to build btnFree.
        for (int i = 0; i < 40 && dialog.btnFree == null; i++) {
            Thread.sleep(100);
            GameTestSupport.frame(game);
        }
        assertNotNull(dialog.btnFree);
        assertEquals("00:00", dialog.labelTimeRemaining.getText().toString());
    }
}
