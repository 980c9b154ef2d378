package core.sdk.leaderboard.data;

/**
 * One entry of a board list.
 */
public class UserLeaderboard {
    public User user;
}
