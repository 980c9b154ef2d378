/*
 * Implements IAdsController on Android with the Google Mobile Ads SDK. init starts the SDK and,
 * once it completes, preloads one interstitial and one rewarded ad into fields. Each show method
 * checks that field plus the limits in PlatformProxy's AdsRemoteConfigData, shows the ad on the UI
 * thread, and the ad's dismissal callback loads the next one. Banners need initBannerMenu or
 * initBannerPlaying before the matching initLayoutBanner*, show, hide or lifecycle calls, since
 * those all use the AdView fields directly. PlatformProxy.initData must have run before any
 * availability check, because each check reads adsRemoteConfigData.
 */
package sdk.platform.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import core.sdk.platform.IAdsController;
import core.sdk.platform.PlatformProxy;

import java.util.Map;

public class AdsUtils extends AndroidApplication implements IAdsController {
    public static AdsUtils adsUtils;

    /**
     * Builds one shared instance on the first call and returns it thereafter.
     */
    public static AdsUtils getSharedInstance(){
        if(adsUtils == null){
            adsUtils = new AdsUtils();
        }
        return adsUtils;
    }
    private static final String TAG = "BaseAndroidLauncher";

    private Context context;
    private static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;


    private static final String ADMOB_APP_ID = AdsReleaseConfig.ADMOB_APP_ID_RELEASE;
    private static final String ADMOB_REWARD_VIDEO_ID = AdsReleaseConfig.ADMOB_REWARD_VIDEO_ID_RELEASE;
    private static final String ADMOB_INTERSTITIAL_ID = AdsReleaseConfig.ADMOB_INTERSTITIAL_ID_RELEASE;
    private static final String ADMOB_BANNER_MENU_ID = AdsReleaseConfig.ADMOB_BANNER_MENU_ID_RELEASE;
    private static final String ADMOB_BANNER_PLAYING_ID = AdsReleaseConfig.ADMOB_BANNER_PLAYING_ID_RELEASE;

    public static final int CHECK_ADS_LIMIT_UNLIMIT = 0;

    /**
     * Each field holds at most one preloaded ad. Null means none is ready: before any load, after
     * a failed load, or once the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;

    AdView bannerAdMenu;
    AdView bannerAdPlaying;

    public static final String MAX_AD_CONTENT_RATING_T = "T";


    /**
     * When SourceInstallerUtils reports the app was not installed from Google Play, isNotTestAds
     * always returns true, so the SDK is never initialized and no ads are loaded.
     */
    public void init(Context context) {
        if (SourceInstallerUtils.isNotSourceInstallFromGooglePlay(context)) {
            if (isNotTestAds()) {
                return;
            }
        }
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                // Loading waits for SDK initialization to finish, so both ads are requested only
                // from this callback.
                loadInterstitialAds(context);
                loadRewardAds(context);
            }
        });
    }

    /**
     * Copies the current request configuration and caps the ad content rating at "T"; any
     * exception is only logged.
     */
    public void checkAdsWithAge() {
        try {
            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
            RequestConfiguration.Builder builder = requestConfiguration.toBuilder();
            builder.setMaxAdContentRating(
                    MAX_AD_CONTENT_RATING_T
            );
            MobileAds.setRequestConfiguration(builder.build());
        } catch (Exception e) {
            Log.i("Error", "NotCheckAdsWithAge");
        }
    }


    @Override
    public boolean isNetworkConnected() {
        // A null active network means no connection; otherwise the network's own connected state
        // decides.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    //Interstitial
    public void loadInterstitialAds(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        initInterstitialAds(context, builder.build());
    }

    public void initInterstitialAds(Context context, AdRequest adRequest) {
        InterstitialAd.load(context, ADMOB_INTERSTITIAL_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Storing the ad here makes it available to showInterstitialAds and
                        // checkAdsInterstitialAvailable.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onInterstitialAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // Reloading on dismissal keeps one interstitial preloaded for the
                                // next show.
                                loadInterstitialAds(context);
                            }

                            // A failed show triggers no reload, and the field still holds the same
                            // ad, so a later show can try it again.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            // Clearing the field once the ad is shown stops the same ad being
                            // shown twice. It also makes the availability check false until the
                            // reload after dismissal.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    // A failed load clears the field and this callback starts no retry, so no
                    // interstitial is available until loadInterstitialAds is called again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    public void showInterstitialAds(boolean force) {
        // force skips only the delay check from AdsRemoteConfigData; a null ad still blocks the
        // show.
        if (mInterstitialAd != null && (checkAdsInterstitialAvailable()|| force)) {
            Log.d("TAG", "Will show ad.");
            // The ad checked here is the one shown, whatever the field holds when the UI thread runs.
            final InterstitialAd interstitialAd = mInterstitialAd;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance));
                    // The last-view time is stamped right after show() is called, not from the
                    // shown callback, so it is recorded even if the show later fails.
                    PlatformProxy.getInstance().adsRemoteConfigData.updateWhenShowInterstitial();
                }
            });
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public void forceShowInterstitialAds() {
        showInterstitialAds(true);
    }

    @Override
    public void showInterstitialAds() {
        showInterstitialAds(false);
    }

    @Override
    public boolean checkAdsInterstitialAvailable() {
        // Needs both a loaded ad and the elapsed interstitial delay; no daily cap is checked.
        return mInterstitialAd != null && PlatformProxy.getInstance().adsRemoteConfigData.checkValidToShowInterstitial();
    }
    @Override
    public boolean checkAdsRewardAvailable() {
        // Needs a loaded ad plus both the reward delay and the daily cap from AdsRemoteConfigData.
        return mRewardedAd != null && PlatformProxy.getInstance().adsRemoteConfigData.checkValidToShowReward();
    }

    //Reward
    public void loadRewardAds(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        initRewardAds(context, builder.build());
    }

    public void initRewardAds(Context context, AdRequest adRequest) {
        RewardedAd.load(context, ADMOB_REWARD_VIDEO_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, loadAdError.getMessage());
                        // After a failed load nothing in this callback reloads, so
                        // checkAdsRewardAvailable stays false until loadRewardAds runs again.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.i(TAG, "onRewardAdLoaded");
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Clearing the field once the ad is shown prevents a second show of
                            // the same ad; the next one is loaded on dismissal.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("TAG", "Ad was shown");
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("TAG", "Ad Failed");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("TAG", "Ad was dismissed");
                                loadRewardAds(context);
                            }
                        });
                        Log.d("TAG", "onAdFailedToLoad");
                    }
                });
    }

    @Override
    public void showRewardedAds(Runnable runnableSuccess, Runnable runnableFail) {
        showRewardedAds(runnableSuccess,runnableFail,false);
    }

    @Override
    public void forceShowRewardedAds(Runnable runnableSuccess, Runnable runnableFail) {
        showRewardedAds(runnableSuccess,runnableFail,true);
    }

    public void showRewardedAds(Runnable runnableSuccess, Runnable runnableFail,
                                boolean forceAds) {
        // forceAds bypasses the delay and daily cap, but not the loaded-ad check.
        if (mRewardedAd != null && (checkAdsRewardAvailable() || forceAds)) {
            // The activity is fetched on the calling thread and captured for the show on the UI
            // thread.
            Activity activityContext = BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance);
            // The ad checked here is the one shown, whatever the field holds when the UI thread runs.
            final RewardedAd rewardedAd = mRewardedAd;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("TAG", "The user earned the reward.");
                            // The show counter and timestamp advance only when the reward is
                            // earned. An ad closed early therefore does not count toward the daily
                            // cap or restart the delay, and in that case neither runnable runs
                            // here.
                            PlatformProxy.getInstance().adsRemoteConfigData.updateWhenShowReward();
                            runnableSuccess.run();
                        }
                    });
                }
            });
        } else {
            // When no ad is loaded or the limits block it, runnableFail is posted to the UI thread
            // instead.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runnableFail.run();
                }
            });
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Pins the playing banner to the top of the parent, centered, with an 8-pixel bottom margin;
     * initBannerPlaying must already have created the view.
     */
    public void initLayoutBannerPlaying(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, 8);
        relativeLayout.addView(bannerAdPlaying, layoutParams);
        bannerAdPlaying.setBackgroundColor(Color.TRANSPARENT);
    }

    public void initBannerPlaying(Context context) {
        // The banner starts invisible and with no ad; showBannerPlayingAd makes it visible and
        // loads a request.
        bannerAdPlaying = new AdView(context);
        bannerAdPlaying.setVisibility(View.INVISIBLE);
        bannerAdPlaying.setAdSize(AdSize.BANNER);
        bannerAdPlaying.setAdUnitId(ADMOB_BANNER_PLAYING_ID);
    }

    @Override
    public void showBannerPlayingAd(Runnable onShown) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onShown runs before the banner becomes visible, and each call issues a fresh ad
                // request.
                onShown.run();
                bannerAdPlaying.setVisibility(View.VISIBLE);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                bannerAdPlaying.loadAd(adRequestBuilder.build());
            }
        });
    }

    @Override
    public void hideBannerPlayingAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding only changes visibility and leaves the loaded ad in place.
                bannerAdPlaying.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Same layout as the playing banner, but pinned to the bottom of the parent; initBannerMenu
     * must run first.
     */
    public void initLayoutBannerMenu(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, 8);
        relativeLayout.addView(bannerAdMenu, layoutParams);
        bannerAdMenu.setBackgroundColor(Color.TRANSPARENT);
    }

    public void initBannerMenu(Context context) {
        bannerAdMenu = new AdView(context);
        bannerAdMenu.setVisibility(View.INVISIBLE);
        bannerAdMenu.setAdSize(AdSize.BANNER);
        bannerAdMenu.setAdUnitId(ADMOB_BANNER_MENU_ID);
    }

    @Override
    public void showBannerMenuAd(Runnable onShown) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mirrors showBannerPlayingAd: the callback first, then visibility and a new
                // request.
                onShown.run();
                bannerAdMenu.setVisibility(View.VISIBLE);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                bannerAdMenu.loadAd(adRequestBuilder.build());
            }
        });
    }

    @Override
    public void hideBannerMenuAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAdMenu.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    public void onResumeBannerAd() {
        // Lifecycle calls forward to both banners, so initBannerPlaying and initBannerMenu must
        // both have run before any of them.
        bannerAdPlaying.resume();
        bannerAdMenu.resume();
    }

    @Override
    public void onDestroyBannerAd() {
        // The views are not recreated here after destroy, so later show or resume calls act on
        // destroyed views.
        bannerAdPlaying.destroy();
        bannerAdMenu.destroy();
    }

    @Override
    public void onPauseBannerAd() {
        bannerAdPlaying.pause();
        bannerAdMenu.pause();
    }


    public boolean isNotTestAds() {
        return true;
    }

}
