/*
 * App and ad unit identifiers read by AdsUtils. Both banner constants hold the same value, so the
 * menu and playing banners request one unit.
 */
package sdk.platform.android;

public class AdsReleaseConfig {
    public static final String ADMOB_APP_ID_RELEASE = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_REWARD_VIDEO_ID_RELEASE = "YOUR_ADMOB_REWARD_VIDEO_ID";
    public static final String ADMOB_INTERSTITIAL_ID_RELEASE = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String ADMOB_BANNER_MENU_ID_RELEASE = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADMOB_BANNER_PLAYING_ID_RELEASE = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADMOB_APP_OPEN_ID_RELEASE = "YOUR_ADMOB_APP_OPEN_ID";
}
