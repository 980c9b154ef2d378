/*
 * App-open ad contract: query availability, then show with a dismissal callback.
 */
package core.sdk.platform;

public interface IAppOpenAdsController {
    void showOpenAds(Runnable onDismissRunnable);
    boolean isAdAvailable();
}
