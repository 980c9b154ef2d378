package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * What a click on a GroupLeaderboardTag runs. It is run directly, not as a stage action.
 */
public abstract class GroupLeaderboardTagOnChangeEvent extends RunnableAction {
    public GroupLeaderboardTag tag;

    public GroupLeaderboardTagOnChangeEvent(GroupLeaderboardTag tag) {
        this.tag = tag;
    }

    @Override
    public abstract void run();
}
