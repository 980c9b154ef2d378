package core.sdk.leaderboard.ui.events;

/**
 * Implemented by the screen hosting GroupLeaderboardTags, which loads the board of the chosen tag.
 */
public interface IEventGroupLeaderboardTags {
    void fireGroupLeaderboardTagsTagChange(String requestTagName);
}
