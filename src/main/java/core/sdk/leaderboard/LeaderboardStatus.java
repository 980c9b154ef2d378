package core.sdk.leaderboard;

/**
 * Whether the player's leaderboard name counts as edited, for this run of the game.
 */
public class LeaderboardStatus {
    private static LeaderboardStatus instance;

    public boolean isEditedUserName;

    public static LeaderboardStatus getInstance() {
        if (instance == null) {
            instance = new LeaderboardStatus();
        }
        return instance;
    }

    public void setIsEditedUserName() {
        isEditedUserName = true;
    }
}
