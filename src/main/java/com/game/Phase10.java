/*
 * Main game class that owns the shared SpriteBatch and switches screens. The constructor records a
 * static instance, and create sizes the layout and then opens a loading screen with two runnables:
 * one loads assets, platform data, saved data, purchases and utilities, the other picks the first
 * screen. Each go method passes a newly built screen to setScreen, and a few interface methods
 * have empty bodies. A separately registered current screen can be driven by name through the
 * reflective callCurrentScreenMethod overloads.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.data.GameData;
import com.game.iap.screen.DiamondShopScreen;
import com.game.iap.services.IAPManager;
import com.game.screens.HomeScreen;
import com.game.screens.LanguageSelectorScreen;
import com.game.screens.LoadingScreen;
import com.game.screens.PlayingScreen;
import com.game.screens.SelectNumOfPlayerScreen;
import com.game.screens.ShopScreen;
import com.game.screens.TutorialScreen;
import com.game.screens.UserInfoScreen;

import core.classes.Util;
import core.sdk.BaseGame;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.leaderboard.ui.LeaderboardScreen;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Phase10 extends BaseGame implements IPhase10ProxyScreen {

    /**
     * Set by the constructor, so getInstance returns null until the game object is created.
     */
    private static Phase10 instance;

    public SpriteBatch batch;
    /**
     * Changed only through setCurrentScreen, not by setScreen, so the reflective calls below
     * target whatever screen last registered itself.
     */
    BaseGdxScreen currentScreen;

    public Phase10() {
        super();
        instance = this;
    }

    public static Phase10 getInstance() {
        return instance;
    }

    public BaseGdxScreen getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(BaseGdxScreen screen) {
        this.currentScreen = screen;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();

        // Runs before any screen exists because screens and layout read Config.HEIGHT and the pile
        // positions it computes.
        Config.updateSizeBaseOnScreen();
        // The second runnable reads settingsData, so it depends on GameData.load in the first
        // having run.
        goLoadingScreen(new Runnable() {
            @Override
            public void run() {
                Assets.load();
                PlatformProxy.getInstance().initData();
                GameData.load();
                IAPManager.init();
                Util.init();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Without a finished tutorial: pick a language, load it, log the start_tutorial
                // event, then open the tutorial; otherwise go straight home.
                if (!GameData.getInstance().settingsData.isCompleteTutorial) {
                    goLanguageSelectorScreen(new Runnable() {
                        @Override
                        public void run() {
                            // Loaded after the selector returns so the tutorial uses the chosen
                            // language.
                            Util.loadLanguage();
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_tutorial");
                            goTutorialScreen();
                        }
                    });
                } else {
                    goHomeScreen();
                }
            }
        });
    }

    @Override
    public void render() {
        super.render();
    }


    @Override
    public void goPlayWithFriendsScreen() {

    }

    @Override
    public void goShop() {

    }

    @Override
    public void goLeaderboard() {
        // Receives the width and height as they stand after updateSizeBaseOnScreen.
        setScreen(new LeaderboardScreen(Config.WIDTH, Config.HEIGHT, this));
    }

    @Override
    public void goDailyGiftScreen() {

    }

    @Override
    public void goWaitingRoomScreen() {

    }

    @Override
    public void goSelectBoardScreen() {

    }

    @Override
    public void goPlaying() {
        setScreen(new PlayingScreen(this));
    }

    @Override
    public void goLoadingMenu() {
        setScreen(new LoadingScreen(this));
    }

    public void goLoadingScreen(Runnable run, Runnable callback) {
        setScreen(new LoadingScreen(this, run, callback));
    }

    public void goLanguageSelectorScreen(Runnable callback) {
        setScreen(new LanguageSelectorScreen(callback));
    }

    public void goUserInfo() {
        setScreen(new UserInfoScreen(this));
    }

    public void goHomeScreen() {
        setScreen(new HomeScreen(this));
    }

    public void goSelectNumOfPlayerScreen() {
        setScreen(new SelectNumOfPlayerScreen(this));
    }

    public void goTutorialScreen() {
        setScreen(new TutorialScreen(this));
    }

    @Override
    public void goAchievements() {
        setScreen(new AchievementsScreen());
    }

    public void goShopScreen() {
        setScreen(new ShopScreen(this));
    }

    public void goDiamondShopScreen() {
        setScreen(new DiamondShopScreen(this));
    }

    /**
     * Looks up a public method, own or inherited, whose single parameter is declared as Object; a
     * method declared with a narrower type such as String will not match and gives
     * NoSuchMethodException. Every reflection failure, including an exception thrown by the target
     * and wrapped in InvocationTargetException, is printed and swallowed, and nothing happens when
     * no current screen is set.
     */
    public void callCurrentScreenMethod(String strMethodName, Object param) {
        if (getCurrentScreen() != null) {
            try {
                Method method = getCurrentScreen().getClass().getMethod(strMethodName, Object.class);
                method.invoke(getCurrentScreen(), param);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each argument is matched as Object, so a call with a name and two values needs a public
     * method taking (Object, Object). A single extra argument binds to the one-parameter overload
     * above instead, because Java prefers a non-varargs match; null or empty params does nothing
     * rather than calling a no-argument method.
     */
    public void callCurrentScreenMethod(String strMethodName, Object ...params) {
        if (getCurrentScreen() != null && params != null && params.length > 0) {
            Class[] paramType = new Class[params.length];
            for(int i = 0; i < params.length; i++){
                paramType[i] = Object.class;
            }
            try {
                Method method = getCurrentScreen().getClass().getMethod(strMethodName, paramType);
                method.invoke(getCurrentScreen(), params);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a public no-argument method of that name; failures are printed and ignored as above.
     */
    public void callCurrentScreenMethod(String strMethodName) {
        if (getCurrentScreen() != null) {
            try {
                Method method = getCurrentScreen().getClass().getMethod(strMethodName);
                method.invoke(getCurrentScreen());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
}
