/*
 * Tracks tiered achievements for five keyed counters and pays diamonds for tiers the user reaches.
 * Each known key maps to a user counter, a six-entry target list whose index 0 is 0, and a diamond
 * amount per tier. A tier is the index of the highest target the counter meets plus one, and the
 * saved tier is capped at the last index. createListAchievementsItem builds the screen rows and
 * pays unpaid tiers as it goes, while processAllNewAchievementsItems compares each key with its
 * saved tier to report one newly passed tier. Both paths load and save AchievementsItemData per
 * key and check its per-tier paid flags before each payout.
 */
package core.sdk.achievements;

import com.game.data.GameData;

import core.classes.Util;
import core.sdk.achievements.data.AchievementsItemData;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AchievementsService {

    /**
     * Works out the saved tier from the counter, stores it and returns the data. The scan runs
     * from the top target down and stops at the first one met, giving that index plus one. With
     * targets 0,1,3,10,20,30 and a counter of 5 it stops at 3 (index 2), so the tier is 3 and the
     * next target is 10. If nothing is met, for example with a negative counter, the tier stays 1.
     */
    public static AchievementsItemData checkProcessData(String key, List<Double> listTarget , Double currentUserValue){
        int maxLevel = listTarget.size() - 1;

        int currentLevelTarget = 1;
        for (int i = listTarget.size() - 1; i >= 0; i--) {
            if (currentUserValue >= listTarget.get(i)) {
                currentLevelTarget = i + 1;
                break;
            }
        }
        // Clamp to the highest level;
        if(currentLevelTarget > maxLevel){
            // A counter of 30 or more stops at index 5 and gives 6, which is past the last index;
            // clamping to 5 keeps listTarget.get in range and makes the next target the top one,
            // 30.
            currentLevelTarget = maxLevel;
        }

        double nextTarget = listTarget.get(currentLevelTarget);

        AchievementsItemData data = new AchievementsItemData(key);
        // Loading before assigning means fields not set below, such as completedAll and the paid
        // tiers, are not reset by this method.
        data.loadData();
        data.listTarget = listTarget;
        data.maxLevel = maxLevel;
        data.currentUserLevel = currentLevelTarget;
        data.currentUserValue = currentUserValue;
        data.nextTarget = nextTarget;

        data.saveData();

        return data;
    }

    /**
     * Builds one row per tier, from the current tier down to 1, so the in-progress tier comes
     * first. Index 0, whose target is 0, never gets a row and is never used as a divisor. Building
     * the rows also pays diamonds, so calling this changes user data.
     */
    public static ArrayList<GroupAchievementsItem> createListAchievementsItem(String key){
        // get current data;
        Double currentUserValue = getUserValueByKey(key);

        List<Double> listTarget = getListTargetByKey(key);

        int pointReward = getDiamondsByKey(key);

        // get save data saved of user;
        AchievementsItemData data = checkProcessData(key , listTarget , currentUserValue);

        ArrayList<GroupAchievementsItem> listResult = new ArrayList<>();

        for (int i = data.currentUserLevel; i > 0; i--) {
            // The locale text is formatted twice, first with the short form of the tier's target
            // and then again with the full form, so the text can hold a placeholder for each.
            String title = String.format(String.format(Util.getTextLocale(key), Util.convertMoneyToShortString(listTarget.get(i))), Util.convertMoneyToString(listTarget.get(i).doubleValue()));
            // Every row shows the same counter against the saved next target, not against its own
            // tier's target.
            String status = String.format("%s/%s", Util.convertMoneyToShortString(data.currentUserValue), Util.convertMoneyToShortString(data.nextTarget));

            // Tiers below the current one have targets the counter already meets, so their ratio
            // is at least 1, and the top row is usually below 1. A counter of 5 against targets
            // 10, 3 and 1 gives 0.5, 1.67 and 5.0. After the clamp, a counter of 30 against 30
            // gives 1.0 on the top row too.
            double percent = (currentUserValue / listTarget.get(i));
            if (percent >= 1) {
                // Each unpaid tier is flagged and saved before the payout of pointReward times the
                // tier, so at 10 per tier, tier 3 pays 30.
                if (!data.checkLevelReceiveDiamonds(i)) {
                    data.setLevelReceiveDiamonds(i);
                    data.saveData();

                    GameData.getInstance().userData.changeDiamonds(pointReward * i);
                    // update reward;
                    if (AchievementsScreen.getInstance() != null) {
                        // The screen may not exist when this runs. When it does, its user panel is
                        // refreshed to show the new balance.
                        AchievementsScreen.getInstance().updateDiamonds();
                    }
                }
            }

            // The row shows the same tier-scaled amount that is paid.
            GroupAchievementsItem item = new GroupAchievementsItem(key, data.maxLevel, i, title, status, percent, pointReward * i);
            listResult.add(item);
        }

        return listResult;
    }

    /**
     * Reports a tier passed since the last save. It returns null when the counter is still at or
     * below the saved tier, or when everything is already complete. Unlike checkProcessData, the
     * tier is not clamped before the comparison, so meeting the top target gives 6, and that is
     * how completion is detected.
     */
    public static GroupAchievementsItem processNewAchievementsItem(String key , Double currentUserValue){

        AchievementsItemData data = new AchievementsItemData(key);
        List<Double> listTarget = getListTargetByKey(key);

        data.loadData();

        int maxLevel = listTarget.size() - 1;

       int currentLevel = 1;

        // With targets 0,1,3,10,20,30, a saved tier of 2 and a counter of 12, the scan stops at 10
        // (index 3) and gives tier 4, which passes the check below.
        for (int i = listTarget.size() - 1; i >= 0; i--) {
            if (currentUserValue >= listTarget.get(i)) {
                currentLevel = i + 1;
                break;
            }
        }
        if (currentLevel <= data.currentUserLevel || data.completedAll) {
            return null;
        }

        // The title names the target just met, at index tier minus one (10 in the example above).
        // The status shows the counter and next target as they were last saved, before this
        // update.
        String title = String.format(Util.getTextLocale(key), Util.convertMoneyToShortString(listTarget.get(currentLevel - 1)));
        String status = String.format("%s/%s", Util.convertMoneyToShortString(data.currentUserValue), Util.convertMoneyToShortString(data.nextTarget));

        // Reaching the top target gives tier 6. That is recorded as completedAll, which makes
        // later calls return null, and the tier is stored as 5.
        if (currentLevel > maxLevel) {
            data.completedAll = true;
            currentLevel = maxLevel;
        }

        // These read the stored level before it is replaced two lines down. With stored level 2
        // and 10 per level, this flags level 2 and pays 20, unless the list has paid it already.
        boolean received = data.checkLevelReceiveDiamonds(data.currentUserLevel);
        data.setLevelReceiveDiamonds(data.currentUserLevel);
        int pointReward = getDiamondsByKey(key);

        int rewardMultiply = pointReward * (data.currentUserLevel);
        data.currentUserLevel = currentLevel;

        if (!received) {
            GameData.getInstance().userData.changeDiamonds(rewardMultiply);
        }

        // The next target comes from the new tier: tier 4 gives 20, and a clamped tier 5 gives 30.
        // The saved counter value is not updated by this method.
        data.nextTarget = listTarget.get(data.currentUserLevel);
        data.listTarget = listTarget;

        data.saveData();
        // A percent of 1.0 makes the row draw in its complete layout.
        return new GroupAchievementsItem(key, maxLevel, data.currentUserLevel, title, status, 1.0 , rewardMultiply);
    }

    /**
     * Runs every key even after a result is found, so each key saves its new tier and any payout.
     * It returns the first new item in list order, or null if there is none.
     */
    public static GroupAchievementsItem processAllNewAchievementsItems(){

        List<String> listAchievementsKey =Arrays.asList("achievementsKeyCompleteGame" , "achievementsKeyUserReachMoney" ,
                "achievementsKeyUserWinGame","achievementsKeyUserWinStreakGame" , "achievementsKeyUserLoginStreak");

        GroupAchievementsItem finalItemNew = null;
        for (int i = 0 ; i < listAchievementsKey.size() ; i++ ){
            String currentAchKey = listAchievementsKey.get(i);

            // get current data;
            Double currentUserValue = getUserValueByKey(currentAchKey);

            GroupAchievementsItem itemNew = processNewAchievementsItem(currentAchKey, currentUserValue);

            if(itemNew != null && finalItemNew == null){
                finalItemNew = itemNew;
            }
        }

        return finalItemNew;
    }

    /**
     * Returns the counter for a key as a double. An unknown key gives 0.0, which meets only a
     * target of 0.
     */
    public static Double getUserValueByKey(String key){
        switch (key){
            case "achievementsKeyCompleteGame":
                // total game played;
                return GameData.getInstance().userData.gamePlayed.intValue() + 0.0;
            case "achievementsKeyUserWinGame":
                // total game won;
                return GameData.getInstance().userData.gameWon.intValue() + 0.0;
            case "achievementsKeyUserWinStreakGame":
                // total game in a row;
                return GameData.getInstance().userData.winningStreak.intValue() + 0.0;
            case "achievementsKeyUserReachMoney":
                // total money user has;
                return GameData.getInstance().userData.wallet;
            case "achievementsKeyUserLoginStreak":
                // days logged in a row;
                return GameData.getInstance().dailyRewardData.loginStreak.intValue() + 0.0;
            default:
                break;
        }
        return 0.0;
    }

    /**
     * Each list has six targets. Index 0 is 0, so every counter of 0 or more meets it, and indexes
     * 1 to 5 are the tiers. An unknown key gets an empty list.
     */
    public static List<Double> getListTargetByKey(String key){

        switch (key){
            case "achievementsKeyCompleteGame":
                return Arrays.asList(0.d, 1.d,3.d, 10.d, 20.d, 30.d);
            case "achievementsKeyUserWinGame":
                return Arrays.asList(0.d, 1.d, 5.d, 15.d, 30.d, 50.d);
            case "achievementsKeyUserWinStreakGame":
                return Arrays.asList(0.d, 3.d, 5.d, 7.d, 9.d, 15.d);
            case "achievementsKeyUserReachMoney":
                return Arrays.asList(0.d, 1_000_000.d, 5_000_000.d, 10_000_000.d, 100_000_000.d, 1_000_000_000.d);
            case "achievementsKeyUserLoginStreak":
                return Arrays.asList(0.d, 3.d, 5.d, 7.d, 15.d, 30.d);
            default:
                break;
        }

        return new ArrayList<>();
    }
    /**
     * Diamonds per tier, multiplied by the tier number when paid; unknown keys get 5.
     */
    public static Integer getDiamondsByKey(String key){
        switch (key){
            case "achievementsKeyCompleteGame":
                return 10;
            case "achievementsKeyUserWinGame":
                return 10;
            case "achievementsKeyUserWinStreakGame":
                return 20;
            case "achievementsKeyUserReachMoney":
                return 15;
            case "achievementsKeyUserLoginStreak":
                return 10;
            default:
                break;
        }

        return 5;
    }


}
