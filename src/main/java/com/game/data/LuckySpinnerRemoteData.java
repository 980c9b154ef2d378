package com.game.data;

import core.DataStorage;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lucky spinner values that remote config may replace. Index i of listItemName matches index i of
 * listItemMoney; the wheel has eight segments.
 */
public class LuckySpinnerRemoteData {
    /**
     * Milliseconds between two spins.
     */
    public Long waitTimeToGetSpin = 3 * 60 * 60 * 1000L;
    public ArrayList<Integer> listItemMoney = new ArrayList<Integer>(
            Arrays.asList(1000, 3000, 50000, 10000, 5000, 100000, 500, 2000));
    public ArrayList<String> listItemName = new ArrayList<String>(
            Arrays.asList("red", "pink", "blue", "cyan", "red", "pink", "blue", "cyan"));

    /**
     * When remote config gives a value, it is stored as this section's file; otherwise the last
     * saved file, or the defaults, stay.
     */
    public static void loadFromRemoteConfigData(){
        String jsonStringValue = PlatformProxy.getInstance().analyticsController.getConfigStringValue("lucky_spinner_remote_data", null);
        if(jsonStringValue != null){
            DataStorage.saveFile(LuckySpinnerRemoteData.class.getName(), jsonStringValue);
        }
    }
}
