package core.sdk.leaderboard.data;

/**
 * A user's entry on a board, as the server sends it. The rank is 0-based, and the token is set only
 * on the requesting user's own entries.
 */
public class User {
    public String token;
    public String name;
    public Double score;
    public int rank;
    /**
     * Set by the client on the row it pins as the current user; the server never sends it.
     */
    public boolean isCurrentUser;
}
