package com.game.data;

import java.sql.Date;

/**
 * Today's shop video rewards. GameData replaces the whole section when the date changes.
 */
public class ShopData {
    public String currentDate;
    public Integer freeDiamondCounter = 0;
    public Integer videoUnlockBackgroundCounter = 0;

    public ShopData(){
        currentDate = new Date(System.currentTimeMillis()).toString();
    }

    /**
     * Counts a free-diamond video. The caller pays the diamonds.
     */
    public void getFreeDiamond(){
        freeDiamondCounter++;
        saveToFile();
    }

    /**
     * Counts a background-unlock video. The lasting progress is in UserItemsData.
     */
    public void viewVideoUnlockBackground(){
        videoUnlockBackgroundCounter++;
        saveToFile();
    }

    public void saveToFile(){
        GameData.saveData(this, ShopData.class);
    }
}
