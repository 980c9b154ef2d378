/*
 * Holds constants read by the purchase code: the font scale and button size used by the shop rows
 * and the shop button, the locale keys of the purchase dialogs, and the store product ids.
 */
package com.game.iap.services;

import com.badlogic.gdx.math.Vector2;

/**
 * Sizes, text keys and store product ids of the in-app purchases.
 */
public class IAPConfig {
    public static final float FONT_SCALE_NORMAL = 0.5f;
    /**
     * Shared by the diamond-pack buttons and by the diamond shop button that IAPManager creates.
     */
    public static final Vector2 BTN_PURCHASE_SIZE = new Vector2(205, 85);

    public static final String I18N_NO_ADS_TITLE = "iapNoAdsTitle";
    public static final String I18N_NO_ADS_MESSAGE = "iapNoAdsMessage";
    public static final String I18N_ERROR_TITLE = "iapErrorTitle";
    public static final String I18N_ERROR_MESSAGE = "iapErrorMessage";
    public static final String I18N_SUCCESS_TITLE = "iapSuccessTitle";
    public static final String I18N_SUCCESS_MESSAGE = "iapSuccessMessage";
    public static final String I18N_LABEL_BTN_OK = "iapOk";

    public static final String NO_ADS_KEY = "no_ads";

    /**
     * Diamond packs: DIAMOND_PACK_KEYS[i] gives DIAMOND_PACK_AMOUNTS[i] diamonds.
     */
    public static final String[] DIAMOND_PACK_KEYS = {"diamond_pack_1", "diamond_pack_2", "diamond_pack_3"};
    /**
     * Keep both arrays the same length and order. DiamondShopScreen takes its row count from
     * DIAMOND_PACK_KEYS.length and reads the amounts with the same index, so a shorter amounts
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] DIAMOND_PACK_AMOUNTS = {100, 550, 1200};
}
