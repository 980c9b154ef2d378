/*
 * Holds the reward and interstitial ad limits and the counters that enforce them, persisted
 * through DataStorage. The true-flag constructor first loads the stored copy, then overlays the
 * limits from the "ads_remote_config_data" remote config string. It then resets the counters when
 * the saved day differs from today. Callers ask checkValidToShow* before showing an ad and call
 * updateWhenShow* afterwards, and each update saves the whole object again.
 */
package core.sdk.platform;

import core.DataStorage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdsRemoteConfigData {
    //reward
    Integer rewardMaxShowPerDay = 5;
    /**
     * Delays are in milliseconds: 5 * 60 * 1000 = 300000 here, and 180000 for the interstitial
     * delay below.
     */
    Integer rewardDelayShowTime = 5 * 60 * 1000;

    //interstitial
    Integer interstitialMaxShowPerDay = rewardMaxShowPerDay;
    Integer interstitialDelayShowTime = 3 * 60 * 1000;



    /**
     * Epoch milliseconds of the last show; the initial 0 lets the first delay check pass.
     */
    Long rewardLastTimeView = 0L;
    Long interstitialLastTimeView = 0L;

    Integer rewardShowPerDayCounter = 0;
    Integer interstitialShowPerCounter = 0;

    /**
     * Day of the last counter reset, formatted dd/MM/yy by initLocalData.
     */
    String rewardDateString = "";

    public AdsRemoteConfigData() {
    }

    // The flag is not checked; remote and local data are always initialized.
    public AdsRemoteConfigData(boolean init) {
        initRemoteData();
        initLocalData();
    }

    /**
     * Stored data is loaded first, so remote limits override stored ones while stored counters
     * survive. An empty or unparsable remote string leaves the stored or default limits in place.
     * It reads analyticsController from PlatformProxy, so initAnalytics must run before this or
     * the call throws NullPointerException.
     */
    void initRemoteData() {
        String actionJSON = PlatformProxy.getInstance().analyticsController.getConfigStringValue("ads_remote_config_data", "");
        loadDataFromStorage();
        if(actionJSON != null && !actionJSON.isEmpty()) {
            AdsRemoteConfigData data = DataStorage.convertStringToData(AdsRemoteConfigData.class, actionJSON);
            if(data != null) {
                setRemoteData(data);
                saveDataToStorage();
            }
        }
        saveDataToStorage();
    }



    public boolean checkValidToShowReward() {
        // Example: a last show at 1000 ms and now at 301001 ms gives 300001 > 300000, and counter
        // 4 < 5, so the check passes. Exactly 300000 ms later, or a counter of 5, fails.
        return ((Calendar.getInstance().getTimeInMillis())) - rewardLastTimeView > rewardDelayShowTime &&
                rewardShowPerDayCounter < rewardMaxShowPerDay;
    }

    public boolean checkValidToShowInterstitial() {
        // Only the delay is checked; no daily cap applies to interstitials here.
        return ((Calendar.getInstance().getTimeInMillis())) - interstitialLastTimeView > interstitialDelayShowTime;
    }

    public void updateWhenShowReward(){
        rewardLastTimeView = Calendar.getInstance().getTimeInMillis();
        rewardShowPerDayCounter = (rewardShowPerDayCounter+1);
        saveDataToStorage();
    }

    public void updateWhenShowInterstitial(){
        interstitialLastTimeView = Calendar.getInstance().getTimeInMillis();
        saveDataToStorage();
    }

    void initLocalData() {
        String today = new SimpleDateFormat("dd/MM/yy").format(new Date());
        // This runs only at construction, so a session that crosses midnight keeps the previous
        // day's counter until the object is rebuilt.
        if(!today.equals(rewardDateString)) {
            rewardDateString = today;
            rewardShowPerDayCounter = 0;
            rewardLastTimeView = 0L;
            interstitialLastTimeView = 0L;
            interstitialShowPerCounter = 0;
            saveDataToStorage();
        }
    }

    /**
     * Copies the stored limits, reward and interstitial timing, counters and date string onto this
     * instance.
     */
    void setLocalData(AdsRemoteConfigData data) {
        rewardDelayShowTime = data.rewardDelayShowTime;
        rewardMaxShowPerDay = data.rewardMaxShowPerDay;
        interstitialMaxShowPerDay = data.interstitialMaxShowPerDay;
        interstitialDelayShowTime = data.interstitialDelayShowTime;


        rewardLastTimeView = data.rewardLastTimeView;
        interstitialLastTimeView = data.interstitialLastTimeView;
        rewardShowPerDayCounter = data.rewardShowPerDayCounter;
        interstitialShowPerCounter = data.interstitialShowPerCounter;
        rewardDateString = data.rewardDateString;
    }

    /**
     * Takes only the four limits, so a remote payload cannot alter the local counters or
     * timestamps.
     */
    void setRemoteData(AdsRemoteConfigData data) {
        rewardDelayShowTime = data.rewardDelayShowTime;
        rewardMaxShowPerDay = data.rewardMaxShowPerDay;
        interstitialMaxShowPerDay = data.interstitialMaxShowPerDay;
        interstitialDelayShowTime = data.interstitialDelayShowTime;
    }

    void saveDataToStorage() {
        DataStorage.saveData(this, AdsRemoteConfigData.class);
    }

    void loadDataFromStorage() {
        AdsRemoteConfigData data = DataStorage.loadData(AdsRemoteConfigData.class);
        if (data != null) {
            setLocalData(data);
        }
    }

}
