/*
 * Names the leaderboard images; except for background, each constant's name() is the atlas region
 * it loads.
 */
package core.sdk.leaderboard.ui;

public enum LeaderboardResourceName {
    background,
    tagBackground,
    tagSelectedBackground,
    tableBackground,
    tableRow,
    tableUserRow,
    medalTop1,
    medalTop2,
    medalTop3,
    tablerowtop1,
    tablerowtop2,
    tablerowtop3,
    star,
}
