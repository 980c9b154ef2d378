package core.sdk.leaderboard;

import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;

/**
 * What LeaderboardService last fetched. Each fetch puts fresh objects here, since the screens
 * change ranks and scores in place.
 */
public class LeaderboardData {
    public static DataLeaderboard dataLeaderboard;
    /**
     * The device's user, from getUserOfDevice and then from each fetch of the coins board.
     */
    public static User currentUser;
    /**
     * The tag of the board in dataLeaderboard; the leaderboard screen opens on it.
     */
    public static String requestTagName = LeaderboardConfig.GAME_LEADERBOARD_COINS;
}
