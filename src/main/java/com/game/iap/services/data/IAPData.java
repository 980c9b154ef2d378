package com.game.iap.services.data;

/**
 * Holds the IAP sections, loaded by IAPManager.init().
 */
public class IAPData {
    public IAPStorageData iAPStorageData;
}
