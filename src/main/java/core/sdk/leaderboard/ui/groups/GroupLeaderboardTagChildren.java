package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The sub-tabs a GroupLeaderboardTag may hold, drawn on top of its two looks.
 */
public class GroupLeaderboardTagChildren extends Group {
}
