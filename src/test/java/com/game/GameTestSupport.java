package com.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.classes.homegroups.GroupButtonOffline;
import com.game.classes.homegroups.dailygift.GroupDailyGift;
import com.game.classes.playingselectmodegroups.GroupSelectNumOfPlayer;
import com.game.data.GameData;
import com.game.screens.LoadingScreen;
import com.game.screens.PlayingScreen;

import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import sdk.platform.standin.AnalyticsStandIn;
import sdk.platform.standin.AppOpenAdsStandIn;
import sdk.platform.standin.BillingStandIn;
import sdk.platform.standin.DesktopAdsStandIn;
import sdk.platform.standin.LeaderboardServerStandIn;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import static org.junit.Assert.assertTrue;

/**
 * Runs the game on libGDX's headless backend: a GL20 that does nothing, a 720x1280 screen, the
 * platform stand-ins of the desktop start and the leaderboard stand-in on 127.0.0.1. Frames are
 * driven by the test, each one running the posted runnables and then Phase10.render().
 */
public final class GameTestSupport {
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;
    /** Seconds each driven frame lasts. */
    public static float delta = 0.1f;
    public static HeadlessApplication app;
    public static LeaderboardServerStandIn leaderboard;

    private GameTestSupport() {
    }

    public static synchronized void boot() {
        if (app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        // Kept apart per checkout, so runs in two checkouts do not share saved games.
        config.preferencesDirectory = ".prefs-test/" + Integer.toHexString(System.getProperty("user.dir").hashCode()) + "/";
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Gdx.gl = Gdx.gl20 = noopGL();
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public int getBackBufferWidth() {
                return WIDTH;
            }

            @Override
            public int getBackBufferHeight() {
                return HEIGHT;
            }

            @Override
            public float getDeltaTime() {
                return delta;
            }
        };
        leaderboard = LeaderboardServerStandIn.start(0);
        System.setProperty("leaderboard.url", leaderboard.url());
        // The loading screen moves on as soon as its work is done.
        System.setProperty("remoteconfig.max_time_wait_open_ads", "0");
    }

    /**
     * A first run: nothing saved, no section loaded, the stand-ins of the desktop start installed.
     */
    public static void firstRun() {
        boot();
        Gdx.app.getPreferences("phase10").clear();
        Gdx.app.getPreferences("phase10").flush();
        restart();
    }

    /**
     * Forgets what is loaded, as a new start of the program does; saved data stays.
     */
    public static void restart() {
        boot();
        GameData.instance = null;
        PlatformProxy.proxy = null;
        PlatformProxy proxy = PlatformProxy.getInstance();
        proxy.initAnalytics(new AnalyticsStandIn());
        proxy.initAds(new DesktopAdsStandIn());
        proxy.initOpenAds(new AppOpenAdsStandIn());
        proxy.initInAppPurchase(new BillingStandIn());
    }

    /**
     * Starts the program as the desktop start does and runs it past the loading screen.
     */
    public static Phase10 startGame() {
        Phase10 game = new Phase10();
        game.create();
        game.resize(WIDTH, HEIGHT);
        for (int i = 0; i < 20 && game.getScreen() instanceof LoadingScreen; i++) {
            frame(game);
        }
        return game;
    }

    public static void frame(Phase10 game) {
        app.executeRunnables();
        game.render();
    }

    public static void frames(Phase10 game, int count) {
        for (int i = 0; i < count; i++) {
            frame(game);
        }
    }

    /** Runs frames for the given number of seconds of game time. */
    public static void run(Phase10 game, float seconds) {
        frames(game, Math.round(seconds / delta));
    }

    /**
     * Taps the actor where it shows: the centre of a sized actor, the origin of a zero-size group
     * (whose children are centred on it). The tap goes through the stage's hit test, so the actor
     * must be visible, touchable and not covered.
     */
    public static void tap(Actor actor) {
        Stage stage = actor.getStage();
        assertTrue("not on a stage: " + actor, stage != null);
        Vector2 local = actor.getWidth() == 0 && actor.getHeight() == 0 && actor instanceof Group
                ? new Vector2() : new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f);
        Vector2 onStage = actor.localToStageCoordinates(local);
        Actor hit = stage.hit(onStage.x, onStage.y, true);
        assertTrue("tap on " + actor + " lands on " + hit, hit != null && hit.isDescendantOf(actor));
        Vector2 screen = stage.stageToScreenCoordinates(new Vector2(onStage));
        stage.touchDown(Math.round(screen.x), Math.round(screen.y), 0, 0);
        stage.touchUp(Math.round(screen.x), Math.round(screen.y), 0, 0);
    }

    public static GL20 noopGL() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (p, m, a) -> {
            String n = m.getName();
            if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) && a[2] instanceof IntBuffer) {
                ((IntBuffer) a[2]).put(0, 1);
            }
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return n.startsWith("glCreate") || n.startsWith("glGen") ? 1 : 0;
            if (r == float.class) return 0f;
            if (r == String.class) return "";
            return null;
        });
    }

    /** The first actor of the type under root, depth first, or null. */
    public static <T extends Actor> T find(Group root, Class<T> type) {
        for (Actor child : root.getChildren()) {
            if (type.isInstance(child)) return type.cast(child);
            T found = child instanceof Group ? find((Group) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The first label under root that shows the text, or null. */
    public static Label label(Group root, String text) {
        for (Actor child : root.getChildren()) {
            if (child instanceof Label && text.equals(((Label) child).getText().toString())) return (Label) child;
            Label found = child instanceof Group ? label((Group) child, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The button a player finds by its words: the parent of the label showing the text. */
    public static Group labelled(Group root, String text) {
        Label label = label(root, text);
        return label == null ? null : label.getParent();
    }

    /** A private actor field, for the controls a test cannot find by their words. */
    public static Actor field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (Actor) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Group root(Phase10 game) {
        return game.getCurrentScreen().stage.getRoot();
    }

    /**
     * A later run that goes Home and claims today's gift in the dialog that opens there, as a
     * player does first; Home is then free to use.
     */
    public static Phase10 startAtHome() {
        firstRun();
        startGame();
        GameData.getInstance().settingsData.completeTutorial();
        restart();
        Phase10 game = startGame();
        run(game, 0.5f);
        GroupDailyGift gift = find(root(game), GroupDailyGift.class);
        tap(gift.btnClaim);
        run(game, 0.5f);
        tap(gift.btnFree);
        run(game, 3f);
        return game;
    }

    /**
     * From Home: Offline, two players, Start, Play on the phase list, then the deal until the
     * main player's turn.
     */
    public static PlayingScreen startBoard(Phase10 game) {
        tap(find(root(game), GroupButtonOffline.class));
        run(game, 0.5f);
        Stage stage = game.getCurrentScreen().stage;
        tap(((Group) find(stage.getRoot(), GroupSelectNumOfPlayer.class).getChild(0)).getChild(0));
        tap(labelled(stage.getRoot(), Util.getTextLocale("start")));
        run(game, 0.5f);
        PlayingScreen screen = (PlayingScreen) game.getCurrentScreen();
        run(game, 2f);
        tap(labelled(screen.frontLayer, Util.getTextLocale("btnPlay")));
        for (int i = 0; i < 300 && screen.handler.state != 3; i++) {
            frame(game);
        }
        assertTrue(screen.handler.state == 3);
        return screen;
    }
}
