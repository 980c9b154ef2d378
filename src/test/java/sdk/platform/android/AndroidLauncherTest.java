/*
 * Runs the Android start under Robolectric and checks it end to end. The tests cover the splash
 * hand-off, the first frames up to the language choice, the controllers and banner views the
 * launcher installs, and rewarded ads. Rewarded ads are tried with and without a Google Play
 * installer. Remote config values come from system properties read by AnalyticsStandIn.
 */
package sdk.platform.android;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.dalrenex.phase10.AndroidLauncher;
import com.dalrenex.phase10.SplashScreenActivity;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.screens.LanguageSelectorScreen;
import com.game.screens.LoadingScreen;
import com.google.android.gms.ads.AdView;

import core.sdk.platform.PlatformProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import sdk.platform.standin.AnalyticsStandIn;
import sdk.platform.standin.AppOpenAdsStandIn;
import sdk.platform.standin.BillingStandIn;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Android start and its ads. The gdx launcher is never finished: with no GL
 * surface under Robolectric, finishing it would wait forever for a frame.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Rewarded-ad callbacks append their outcome here, so a test can assert both the outcomes and
     * their order.
     */
    private final List<String> ran = new ArrayList<>();

    /** Starts the launcher, then sets up the ad limits as Phase10's loading does. */
    private AndroidLauncher launch(String installer) {
        Context app = RuntimeEnvironment.getApplication();
        // The installer name is set before the activity starts; null means not installed from a
        // store, and the rewarded-ad tests differ only in this.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        PlatformProxy.getInstance().initData();
        // MobileAds initialization and ad loads are posted to the main looper, so it must be idled
        // before any ad is ready.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private void showRewardedAd(AndroidLauncher launcher) {
        launcher.showRewardedAds(() -> ran.add("success"), () -> ran.add("fail"));
        // Idles again so work the show posts to the main looper runs before the test reads the
        // outcomes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensTheLauncherAndFinishes() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Drives libGDX's surface callbacks as the device does; the game reads its assets from the package. */
    @Test
    public void aFirstRunShowsTheLoadingPictureThenTheLanguageChoice() {
        // A zero wait keeps the loading screen from waiting for an app-open ad, and
        // AppOpenAdsStandIn never has one.
        System.setProperty("remoteconfig.max_time_wait_open_ads", "0");
        // Gives every media source empty info so the game's audio can be prepared without real
        // files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AndroidLauncher launcher = launch(null);
        // A GL10 proxy answers string queries with "OpenGL ES 2.0", int queries with 0 and
        // anything else with null, enough for surface creation.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (p, m, a) -> m.getReturnType() == String.class ? "OpenGL ES 2.0" : m.getReturnType() == int.class ? 0 : null);
        AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        // The no-op GL20 replaces the surface's GL before onSurfaceChanged, so later rendering
        // issues no real GL calls.
        graphics.setGL20(GameTestSupport.noopGL());
        graphics.onSurfaceChanged(gl, GameTestSupport.WIDTH, GameTestSupport.HEIGHT);
        Phase10 game = (Phase10) launcher.getApplicationListener();
        assertTrue(game.getScreen() instanceof LoadingScreen);

        // Two drawn frames are enough for loading to finish and hand over to the language selector
        // on a first run.
        graphics.onDrawFrame(gl);
        graphics.onDrawFrame(gl);
        assertTrue(game.getScreen() instanceof LanguageSelectorScreen);
    }

    @Test
    public void launcherInstallsTheControllersAndBothBanners() {
        AndroidLauncher launcher = launch(null);
        PlatformProxy proxy = PlatformProxy.getInstance();
        assertSame(launcher, proxy.adsController);
        assertTrue(proxy.analyticsController instanceof AnalyticsStandIn);
        assertTrue(proxy.openAdsController instanceof AppOpenAdsStandIn);
        assertTrue(proxy.inAppPurchaseController instanceof BillingStandIn);
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // The content layout holds three views; this checks only that the last two are the banner
        // AdViews.
        assertEquals(3, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof AdView && layout.getChildAt(2) instanceof AdView);
    }

    @Test
    public void fromGooglePlayARewardedAdCountsAndASecondInsideTheDelayFails() {
        // "com.android.vending" is the Google Play installer package, which lets rewarded ads
        // load.
        AndroidLauncher launcher = launch("com.android.vending");
        showRewardedAd(launcher);
        assertEquals(List.of("success"), ran);
        // The per-day show counter is private, so it is read by reflection; one successful show
        // makes it 1.
        assertEquals(1, (int) ReflectionHelpers.getField(PlatformProxy.getInstance().adsRemoteConfigData,
                "rewardShowPerDayCounter"));

        // A second show straight after the first lands inside the delay between rewarded ads, so
        // only the fail callback runs.
        showRewardedAd(launcher);
        assertEquals(List.of("success", "fail"), ran);
    }

    @Test
    public void installedElsewhereNoAdLoadsAndTheRewardFails() {
        AndroidLauncher launcher = launch(null);
        // With no store installer no rewarded ad is loaded, so the show reports failure.
        showRewardedAd(launcher);
        assertEquals(List.of("fail"), ran);
    }
}
