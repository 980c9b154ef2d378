package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.game.GameTestSupport;
import com.game.data.GameData;
import com.game.data.RemoteConfigData;
import com.game.data.SettingsData;
import com.game.data.UserData;
import com.game.screens.HomeScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the start's GameData.load() reads from storage: stored text, broken text, remote config. */
public class DataStorageTest {

    /** Unreadable text gives the section's defaults; keys the class lacks are skipped. */
    @Test
    public void unreadableDataGivesTheDefaultAndUnknownKeysAreSkipped() {
        GameTestSupport.firstRun();
        GameTestSupport.startGame();
        GameData.getInstance().userData.changeWallet(-4000);
        Preferences stored = Gdx.app.getPreferences("phase10");
        stored.putString(UserData.class.getName(), "{\"wallet\":[1,");
        stored.putString(SettingsData.class.getName(), "{\"isCompleteTutorial\":true,\"oldSetting\":{\"a\":1}}");
        stored.flush();

        GameTestSupport.restart();
        assertTrue(GameTestSupport.startGame().getScreen() instanceof HomeScreen);
        assertEquals(new UserData().wallet, GameData.getInstance().userData.wallet);
    }

    /**
     * The remote "value_reward" JSON fills RemoteConfigData (other fields keep their defaults) and
     * stays for a later start that gets no value.
     */
    @Test
    public void remoteConfigReachesGameDataAndOutlivesAStartWithoutIt() {
        System.setProperty("remoteconfig.value_reward", "{\"ONLINE_REWARD_BASE_MONEY\":1250,\"NEW_KEY\":[1]}");
        try {
            GameTestSupport.firstRun();
            GameTestSupport.startGame();
        } finally {
            System.clearProperty("remoteconfig.value_reward");
        }
        RemoteConfigData config = GameData.getInstance().remoteConfigData;
        assertEquals(1250, (int) config.ONLINE_REWARD_BASE_MONEY);
        assertEquals(new RemoteConfigData().MULTIPLIER_BET_MONEY_TO_START, config.MULTIPLIER_BET_MONEY_TO_START);

        GameTestSupport.restart();
        GameTestSupport.startGame();
        assertEquals(1250, (int) GameData.getInstance().remoteConfigData.ONLINE_REWARD_BASE_MONEY);
    }
}
