package com.game.data;

import java.sql.Date;

/**
 * Today's online rewards. GameData replaces the whole section when the date changes.
 */
public class OnlineRewardData {
    public String currentDate;
    public Integer getRewardCounter = 0;
    /**
     * Epoch milliseconds; 0 makes the first reward available at once.
     */
    public Long lastTimeToGetReward = 0L;

    public OnlineRewardData(){
        currentDate = new Date(System.currentTimeMillis()).toString();
    }

    /**
     * Counts a claim and starts the countdown to the next one. The caller pays the reward.
     */
    public void getReward(){
        getRewardCounter++;
        lastTimeToGetReward = System.currentTimeMillis();
        saveToFile();
    }

    public void saveToFile(){
        GameData.saveData(this, OnlineRewardData.class);
    }
}
