/*
 * Desktop start: stands in for the phone, a device this machine lacks. It installs the platform
 * stand-ins, starts the leaderboard stand-in on 127.0.0.1 and opens the game in an LWJGL3 window.
 */
package sdk.platform.standin;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.Phase10;

import core.sdk.platform.PlatformProxy;

public class DesktopLauncher {
    public static void main(String[] args) {
        LeaderboardServerStandIn leaderboard = LeaderboardServerStandIn.start(0);
        System.setProperty("leaderboard.url", leaderboard.url());

        // Installed before Phase10.create(): a LoadingScreen field reads the analytics controller.
        PlatformProxy proxy = PlatformProxy.getInstance();
        proxy.initAnalytics(new AnalyticsStandIn());
        proxy.initAds(new DesktopAdsStandIn());
        proxy.initOpenAds(new AppOpenAdsStandIn());
        proxy.initInAppPurchase(new BillingStandIn());

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Phase10");
        // The world is 720 wide and its height follows the window's aspect (Config.updateSizeBaseOnScreen).
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        new Lwjgl3Application(new Phase10(), config);
        leaderboard.stop();
    }
}
