package core.sdk.platform;

/**
 * Interstitial, rewarded and banner ads. Callbacks may arrive on the platform's UI thread.
 */
public interface IAdsController {
    boolean isNetworkConnected();

    void showInterstitialAds();

    /**
     * Shows an interstitial without the daily and delay limits.
     */
    void forceShowInterstitialAds();

    boolean checkAdsInterstitialAvailable();

    boolean checkAdsRewardAvailable();

    /**
     * onRewarded runs only when the reward is earned; onFail when no ad can be shown.
     */
    void showRewardedAds(Runnable onRewarded, Runnable onFail);

    /**
     * As showRewardedAds, without the daily and delay limits.
     */
    void forceShowRewardedAds(Runnable onRewarded, Runnable onFail);

    void showBannerPlayingAd(Runnable onShown);

    void hideBannerPlayingAd();

    void showBannerMenuAd(Runnable onShown);

    void hideBannerMenuAd();

    void onResumeBannerAd();

    void onDestroyBannerAd();

    void onPauseBannerAd();
}
