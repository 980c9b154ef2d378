package core.sdk.leaderboard.data;

import java.util.ArrayList;

/**
 * One board as the server answers it for the current user: the user's own entry, the top list in
 * rank order, and the entries around the user, sorted by score from the highest.
 */
public class DataLeaderboard {
    public User user;
    public ArrayList<UserLeaderboard> leaderboard;
    public ArrayList<UserLeaderboard> leaderboardAroundMe;
}
