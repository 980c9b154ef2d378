/*
 * Process-wide holder, reached through getInstance, for the platform controllers that each init*
 * method stores and for the ads limit data. initAnalytics must come before initData, because
 * building AdsRemoteConfigData reads analyticsController from this instance.
 */
package core.sdk.platform;

public class PlatformProxy {

    public IAdsController adsController;
    public IAnalyticsController analyticsController;
    public IInAppReviewController inAppReviewController;
    public IGooglePlayServicesController googlePlayServicesController;
    public IInAppPurchaseController inAppPurchaseController;
    public IAppOpenAdsController openAdsController;

    public static PlatformProxy proxy;
    public AdsRemoteConfigData adsRemoteConfigData;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PlatformProxy getInstance() {
        if (proxy == null) {
            proxy = new PlatformProxy();
        }
        return proxy;
    }

    public void initData(){
        initRemoteData();
    }

    public void initRemoteData(){
        // Replaces any previous data object with one built from storage and remote config, so
        // calling it again picks up new remote limits.
        adsRemoteConfigData = new AdsRemoteConfigData(true);
    }

    public void initAnalytics(IAnalyticsController analyticsController){
        this.analyticsController = analyticsController;
    }
    public void initAds(IAdsController adsController){
        this.adsController = adsController;
    }
    public void initInAppReview(IInAppReviewController inAppReviewController){
        this.inAppReviewController = inAppReviewController;
    }

    public void initGooglePlayServices(IGooglePlayServicesController googlePlayServicesController){
        this.googlePlayServicesController = googlePlayServicesController;
    }
    public void initInAppPurchase(IInAppPurchaseController inAppPurchaseController){
        this.inAppPurchaseController = inAppPurchaseController;
    }
    public void initOpenAds(IAppOpenAdsController openAdsController) {
        this.openAdsController = openAdsController;
    }

}
