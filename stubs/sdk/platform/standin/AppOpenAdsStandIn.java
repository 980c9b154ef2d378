/*
 * Stand-in for the app-open ads service (IAppOpenAdsController), installed by both starts.
 */
package sdk.platform.standin;

import core.sdk.platform.IAppOpenAdsController;

/**
 * No app-open ad is ever available; a show dismisses at once.
 */
public class AppOpenAdsStandIn implements IAppOpenAdsController {

    @Override
    public void showOpenAds(Runnable onDismissRunnable) {
        onDismissRunnable.run();
    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }
}
