/*
 * Stand-in for the phone's ad service on the desktop start. A rewarded ad grants its reward at once,
 * as AdsManager's desktop branch does; no interstitial and no banner is shown.
 */
package sdk.platform.standin;

import core.sdk.platform.IAdsController;

public class DesktopAdsStandIn implements IAdsController {
    @Override
    public boolean isNetworkConnected() {
        return true;
    }

    @Override
    public void showInterstitialAds() {
    }

    @Override
    public void forceShowInterstitialAds() {
    }

    @Override
    public boolean checkAdsInterstitialAvailable() {
        return false;
    }

    @Override
    public boolean checkAdsRewardAvailable() {
        return true;
    }

    @Override
    public void showRewardedAds(Runnable onRewarded, Runnable onFail) {
        onRewarded.run();
    }

    @Override
    public void forceShowRewardedAds(Runnable onRewarded, Runnable onFail) {
        onRewarded.run();
    }

    @Override
    public void showBannerPlayingAd(Runnable onShown) {
    }

    @Override
    public void hideBannerPlayingAd() {
    }

    @Override
    public void showBannerMenuAd(Runnable onShown) {
    }

    @Override
    public void hideBannerMenuAd() {
    }

    @Override
    public void onResumeBannerAd() {
    }

    @Override
    public void onDestroyBannerAd() {
    }

    @Override
    public void onPauseBannerAd() {
    }
}
