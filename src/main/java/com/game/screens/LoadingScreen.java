/*
 * Shows a full-screen loading picture, then moves on by posting delayedCallback to the libGDX
 * application thread, either after an open ad closes or after a timeout. Each update checks the
 * wait. Once 1500 ms have passed since construction, or a preload has been flagged done, it tries
 * to show an open ad if one is available. If no ad is showing by maxTimeToWaitOpenAds, it posts
 * the callback directly. The looping flag makes both paths fire at most once between them.
 */
package com.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.Config;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

import java.util.Calendar;

public class LoadingScreen extends BaseGdxScreen {
    public int COUNTER_TIME;
    Image background;
    public Runnable runnable = null;

    /**
     * Read from remote config once, at construction, with 3500 ms passed as the fallback value.
     */
    long maxTimeToWaitOpenAds = PlatformProxy.getInstance().analyticsController.getConfigIntValue("max_time_wait_open_ads",3500);
    long minTimeToRedirectScreen = 1500;

    public IScreenProxy game;

    public long loadedTime;
    boolean isShowingOpenAds;
    boolean looping;

    boolean preloadResourceGameSuccess;
    public Runnable delayedCallback;
    public LoadingScreen(final IScreenProxy game)
    {
        this.game = game;
        // The shared start time for both thresholds: the 1500 ms minimum and the ad timeout.
        loadedTime = Calendar.getInstance().getTimeInMillis();
        isShowingOpenAds = false;
        looping = true;
        preloadResourceGameSuccess = false;
        init();
    }

    public LoadingScreen(final IScreenProxy game,Runnable runnable,Runnable delayedCallback)
    {
        this(game);
        this.delayedCallback = delayedCallback;
        // The work runs synchronously here. Marking preload done afterwards lets the first update
        // skip the 1500 ms minimum.
        runnable.run();
        preloadResourceGameSuccess = true;
    }

    public LoadingScreen(final IScreenProxy game,Runnable runnable)
    {
        this(game);
        this.runnable = runnable;
        // Runs when the screen moves on, as delayedCallback does for the three-argument form.
        this.delayedCallback = runnable;
    }

    public void init()
    {
        background = GUI.createImage(new Texture(Gdx.files.internal("images/loading.jpg")),Config.WIDTH,Config.HEIGHT);
        Util.setActualSizeByHeight(background,Config.HEIGHT);
        background.setPosition(0,0);
        stage.addActor(background);
    }

    @Override
    public void update() {
        // While this holds, ad availability is polled every frame. For example, at 1600 ms with no
        // ad ready, nothing happens until an ad appears or the timeout passes.
        if(looping && (Calendar.getInstance().getTimeInMillis()-loadedTime>=minTimeToRedirectScreen || preloadResourceGameSuccess)) {
            System.out.println("Looping loading screen");
            try {
                if (PlatformProxy.getInstance().openAdsController.isAdAvailable()) {
                    PlatformProxy.getInstance().openAdsController.showOpenAds(new Runnable() {
                        @Override
                        public void run() {
                            // postRunnable runs the callback on the application thread in a later
                            // frame, whichever thread the ad's completion comes from.
                            Gdx.app.postRunnable(delayedCallback);
                        }
                    });
                    // Set only once the ad is showing, so a show that throws leaves the wait on.
                    isShowingOpenAds = true;
                    looping = false;
                }
            }catch(Exception ignored){}
            // With the 3500 ms default, at 3600 ms and no ad showing, the callback is posted once
            // and looping is cleared so later frames do nothing.
            if(!isShowingOpenAds && Calendar.getInstance().getTimeInMillis()-loadedTime>=maxTimeToWaitOpenAds) {
                System.out.println("On max time waiting");
                looping = false;
                Gdx.app.postRunnable(delayedCallback);
            }
        }
    }

    /**
     * The loading picture's texture is the screen's own, so it goes with the screen.
     */
    @Override
    public void dispose() {
        super.dispose();
        ((TextureRegionDrawable) background.getDrawable()).getRegion().getTexture().dispose();
    }
}
