package core.sdk.leaderboard;

import core.DataStorage;

/**
 * Whether the player has entered a leaderboard name, kept in the saved data so it holds across
 * starts.
 */
public class LeaderboardStatus {
    public boolean isEditedUserName;

    /**
     * Read from the saved data on each call.
     */
    public static LeaderboardStatus getInstance() {
        return DataStorage.loadData(LeaderboardStatus.class);
    }

    public void setIsEditedUserName() {
        isEditedUserName = true;
        DataStorage.saveData(this, LeaderboardStatus.class);
    }
}
