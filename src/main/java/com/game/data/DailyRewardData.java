package com.game.data;

import java.sql.Date;
import java.util.Arrays;

/**
 * The 7-day daily gift. loginStreak is today's day, 1 to 7; it moves on only after a day whose
 * gift was claimed, and wraps from 7 back to 1.
 */
public class DailyRewardData {
    public Integer loginStreak = 1;
    public Boolean isClaimRewardToday = false;
    /**
     * yyyy-MM-dd of the last claim, or of the first run before any claim.
     */
    public String lastDateGetReward = new Date(System.currentTimeMillis()).toString();
    public boolean[] claimedReward = new boolean[7];

    /**
     * Marks today's gift claimed. The caller pays the reward.
     */
    public void claimReward(){
        isClaimRewardToday = true;
        lastDateGetReward = new Date(System.currentTimeMillis()).toString();
        claimedReward[loginStreak - 1] = true;
        saveToFile();
    }

    /**
     * Called on the day after the last claim. Only the first call of the day moves the streak,
     * since it clears isClaimRewardToday.
     */
    public void updateLoginStreak(){
        if(isClaimRewardToday){
            loginStreak = loginStreak % claimedReward.length + 1;
            if(loginStreak == 1) Arrays.fill(claimedReward, false);
            isClaimRewardToday = false;
            saveToFile();
        }
    }

    /**
     * Called when a day was missed: the streak starts again from day 1.
     */
    public void resetLoginStreak(){
        loginStreak = 1;
        isClaimRewardToday = false;
        Arrays.fill(claimedReward, false);
        saveToFile();
    }

    public void saveToFile(){
        GameData.saveData(this, DailyRewardData.class);
    }
}
