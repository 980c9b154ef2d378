package com.game.iap.services.data;

import com.game.data.GameData;

import java.util.UUID;

/**
 * The saved purchase state. Every change is saved right away.
 */
public class IAPStorageData {
    /**
     * Null until the no-ads pack is bought.
     */
    public String noAdsToken;
    /**
     * While true, Home offers the no-ads pack by itself.
     */
    public boolean notifyNoAdsPack = true;

    public IAPStorageData() {

    }

    public void purchaseNoAdsSuccess() {
        noAdsToken = UUID.randomUUID().toString();
        saveToFile();
    }

    public void turnOffNotifyNoAdsPack() {
        notifyNoAdsPack = false;
        saveToFile();
    }

    public void saveToFile() {
        GameData.saveData(this, IAPStorageData.class);
    }
}
