package sdk.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.Phase10;

import core.sdk.platform.PlatformProxy;
import sdk.platform.standin.AnalyticsStandIn;
import sdk.platform.standin.AppOpenAdsStandIn;
import sdk.platform.standin.BillingStandIn;

/**
 * The libGDX launcher. It is also the ads controller, so ads run on this live Activity. The
 * platform controllers are installed before the game is built, since its first screen reads
 * remote config.
 */
public class BaseAndroidLauncher extends AdsUtils {
    public static BaseAndroidLauncher instance;

    /**
     * The Activity behind the context, or null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        adsUtils = this;
        PlatformProxy platformProxy = PlatformProxy.getInstance();
        platformProxy.initAnalytics(new AnalyticsStandIn());
        platformProxy.initAds(this);
        platformProxy.initOpenAds(new AppOpenAdsStandIn());
        platformProxy.initInAppPurchase(new BillingStandIn());

        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(initializeForView(new Phase10(), new AndroidApplicationConfiguration()));
        // The banners must exist before their layouts place them.
        initBannerMenu(this);
        initBannerPlaying(this);
        initLayoutBannerMenu(layout);
        initLayoutBannerPlaying(layout);
        setContentView(layout);

        init(this);
        checkAdsWithAge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeBannerAd();
    }

    @Override
    protected void onPause() {
        onPauseBannerAd();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        onDestroyBannerAd();
        super.onDestroy();
    }
}
