/*
 * Keeps one shared instance that holds every persisted data object and loads them at startup. load
 * fills each null public field from storage by class, pulls a remote config value, resets
 * day-bound data when the date has changed, hooks up the leaderboard, starts background music and
 * fills the background lookup table. Order matters, because the day checks, the remote-config step
 * and the music step read fields that earlier loadData calls set.
 */
package com.game.data;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.game.Assets;

import core.DataStorage;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.platform.PlatformProxy;

import java.lang.reflect.Field;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class GameData {
    public static GameData instance;

    public SettingsData settingsData;
    public LanguageData languageData;
    public UserData userData;
    public LuckySpinnerData luckySpinnerData;
    public LuckySpinnerRemoteData luckySpinnerRemoteData;
    public OnlineRewardData onlineRewardData;
    public DailyRewardData dailyRewardData;
    public ArrBotData arrBotData;
    public UserItemsData userItemsData;
    public ShopData shopData;
    public BoardAutoSavedData boardAutoSavedData;
    public RemoteConfigData remoteConfigData;

    public static void load() {
        initInstance();
        //load data file
        loadData(SettingsData.class);
        loadData(LanguageData.class);
        loadData(UserData.class);
        loadData(OnlineRewardData.class);
        loadLuckySpinnerData();
        loadData(DailyRewardData.class);
        loadData(ArrBotData.class);
        loadData(UserItemsData.class);
        loadData(ShopData.class);
        loadData(BoardAutoSavedData.class);
        getRemoteConfigDataFromFireBase();
        resetDailyRewardDataOnNewDay();
        resetOnlineRewardDataOnNewDay();
        resetShopDataOnNewDay();
        loadLeaderboardServices();
        loadDefaultAssets();
        restorePlayingData();
        initBackgroundData();
    }


    public static void initInstance() {
        // The instance is created on first use, so getInstance and loadData return a usable
        // instance even before load runs.
        if (instance == null)
            instance = new GameData();
    }

    public static GameData getInstance() {
        initInstance();
        return instance;
    }

    public static <T> void loadData(Class<T> clazz) {

        initInstance();
        try {
            // Util derives the field name from the class's simple name, so each data class needs a
            // public GameData field whose name matches that derivation.
            String fieldName = Util.convertClassNameToFieldName(clazz.getSimpleName());
            Field field = GameData.class.getField(fieldName);
            // A field that is already set is kept, so a second call does not overwrite changes
            // made in memory.
            if (field.get(instance) == null) //is not loaded yet
                field.set(instance, DataStorage.loadData(clazz));
        } catch (Exception ignored) {
        }
    }

    public static <T> boolean saveData(T d, Class<T> cls) {
        return DataStorage.saveData(d, cls);
    }

    public static void resetOnlineRewardDataOnNewDay() {
        // java.sql.Date prints as yyyy-mm-dd, so this compares calendar days as text against the
        // stored date.
        String currentDate = new Date(System.currentTimeMillis()).toString();
        if (!instance.onlineRewardData.currentDate.equals(currentDate)) {
            // The fresh object is saved at once, so the reset survives a restart.
            instance.onlineRewardData = new OnlineRewardData();
            instance.onlineRewardData.saveToFile();
        }
    }

    public static void resetShopDataOnNewDay() {
        String currentDate = new Date(System.currentTimeMillis()).toString();
        if (!instance.shopData.currentDate.equals(currentDate)) {
            instance.shopData= new ShopData();
            instance.shopData.saveToFile();
        }
    }

    public static void resetDailyRewardDataOnNewDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String currentDate = new Date(System.currentTimeMillis()).toString();
            // Both dates are parsed with the same pattern. If parsing fails, the trace is printed
            // and the streak stays as it is.
            java.util.Date d1 = sdf.parse(instance.dailyRewardData.lastDateGetReward);
            java.util.Date d2 = sdf.parse(currentDate);
            // Calculate difference in milliseconds
            long diffInMillies = d2.getTime() - d1.getTime();
            // Whole days between dates. One day apart is 86,400,000 ms, giving 1. A negative gap
            // leaves the streak unchanged.
            long diffInDays = diffInMillies / (1000 * 60 * 60 * 24);
            // Logging in the next day extends the streak, and two or more days later resets it;
            // the same day changes nothing.
            if (diffInDays == 1) {
                instance.dailyRewardData.updateLoginStreak();
            } else if (diffInDays >= 2) {
                instance.dailyRewardData.resetLoginStreak();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void loadLeaderboardServices() {
        // On success, this pushes the stored name, refreshes the user's leaderboard entry and
        // requests the coins leaderboard; the failure action does nothing.
        LeaderboardService.getUserOfDevice(new RunnableAction() {
            @Override
            public void run() {
                LeaderboardService.updateCurrentUserName(GameData.getInstance().userData.name);
                GameData.getInstance().userData.updateUserLeaderboard();
                LeaderboardService.getLeaderboardUser(null,null, LeaderboardConfig.GAME_LEADERBOARD_COINS);
            }
        }, new RunnableAction() {
            @Override
            public void run() {
            }
        });
    }

    public static void loadLuckySpinnerData() {
        // Remote values are fetched before the two local loads.
        LuckySpinnerRemoteData.loadFromRemoteConfigData();
        loadData(LuckySpinnerRemoteData.class);
        loadData(LuckySpinnerData.class);
    }

    public static void loadDefaultAssets() {
        Assets.backgroundSound.setLooping(true);
        Assets.backgroundSound.setVolume(0.4f);
        // Settings must already be loaded before this line reads them.
        if (GameData.getInstance().settingsData.isBackgroundSoundOn)
            Assets.backgroundSound.play();
    }

    public static void getRemoteConfigDataFromFireBase(){
        // A non-null remote string is written to storage under the config class name before the
        // load, so loadData reads the new value; a null keeps the stored file.
        String jsonStringValue = PlatformProxy.getInstance().analyticsController.getConfigStringValue("value_reward", null);
        if(jsonStringValue != null){
            DataStorage.saveFile(RemoteConfigData.class.getName(), jsonStringValue);
        }
        loadData(RemoteConfigData.class);
        // Copies the remote game time limit into settings, which must already be loaded.
        getInstance().settingsData.gameLimitedTime = getInstance().remoteConfigData.GAME_LIMITED_TIME;
    }

    public static void restorePlayingData(){

    }

    public static void initBackgroundData(){
        // A new map replaces any previous one, with keys bg1 to bg11; the default background names
        // in UserItemsData use these keys.
        BackgroundData.backgrounds = new HashMap<>();
        BackgroundData.backgrounds.put("bg1",Assets.bg1);
        BackgroundData.backgrounds.put("bg2",Assets.bg2);
        BackgroundData.backgrounds.put("bg3",Assets.bg3);
        BackgroundData.backgrounds.put("bg4",Assets.bg4);
        BackgroundData.backgrounds.put("bg5",Assets.bg5);
        BackgroundData.backgrounds.put("bg6",Assets.bg6);
        BackgroundData.backgrounds.put("bg7",Assets.bg7);
        BackgroundData.backgrounds.put("bg8",Assets.bg8);
        BackgroundData.backgrounds.put("bg9",Assets.bg9);
        BackgroundData.backgrounds.put("bg10",Assets.bg10);
        BackgroundData.backgrounds.put("bg11",Assets.bg11);
    }
}
