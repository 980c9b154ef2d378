/*
 * Sends ad requests from game code to the platform ads controller held by PlatformProxy, and picks
 * the behaviour from the libGDX application type. On Android the rewarded-ad methods pass the
 * reward callback through, and they raise an alert on the current screen's stage when the ad
 * cannot load or the call throws. On desktop they run the reward callback at once, and on any
 * other application type they do nothing. The interstitial methods do nothing once a no-ads token
 * is stored in the IAP data.
 */
package com.game.management;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.game.Events;
import com.game.Phase10;
import com.game.iap.services.IAPManager;

import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class AdsManager {
    //region OFFLINE
    public static void showRewardedAds(final Runnable onRewardGetHandler) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // The controller decides when to call this, so the alert goes to whichever screen is
            // current at that moment, not when the request was made.
            final Runnable onAdNotLoadCallback = new Runnable() {
                @Override
                public void run() {
                    Events.alert(Phase10.getInstance().getCurrentScreen().stage, Util.getTextLocale("adCanNotLoadMessage"));
                }
            };

            try {
                PlatformProxy.getInstance().adsController.showRewardedAds(onRewardGetHandler, onAdNotLoadCallback);
            } catch (Exception e) {
                // Any exception from the controller stops here, so a failed ad never reaches the
                // caller, and the reward handler is not run.
                Events.alert(Phase10.getInstance().getCurrentScreen().stage, Util.getTextLocale("adFailMessage"));
            }
        } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // Desktop builds grant the reward at once, with no ad.
            onRewardGetHandler.run();
        }
    }

    /**
     * Follows the same steps as showRewardedAds but calls the controller's force variant, with the
     * same not-loaded and failure alerts.
     */
    public static void forceShowRewardedAds(final Runnable onRewardGetHandler) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            final Runnable onAdNotLoadCallback = new Runnable() {
                @Override
                public void run() {
                    Events.alert(Phase10.getInstance().getCurrentScreen().stage, Util.getTextLocale("adCanNotLoadMessage"));
                }
            };

            try {
                PlatformProxy.getInstance().adsController.forceShowRewardedAds(onRewardGetHandler, onAdNotLoadCallback);
            } catch (Exception e) {
                Events.alert(Phase10.getInstance().getCurrentScreen().stage, Util.getTextLocale("adFailMessage"));
            }
        } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            onRewardGetHandler.run();
        }

    }

    public static void showInterstitialAds() {
        // A non-null noAdsToken means no-ads has been bought, so interstitials are skipped;
        // rewarded ads above ignore the token and still run.
        if (IAPManager.getData().iAPStorageData.noAdsToken == null) {
            PlatformProxy.getInstance().adsController.showInterstitialAds();
        }
    }

    public static void forceShowInterstitialAds() {
        if (IAPManager.getData().iAPStorageData.noAdsToken == null) {
            PlatformProxy.getInstance().adsController.forceShowInterstitialAds();
        }
    }

    public static boolean checkAdsRewardAvailable() {
        return PlatformProxy.getInstance().adsController.checkAdsRewardAvailable();
    }

    //endregion
}
