package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Config;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;

/**
 * A message centred on the group's position while the board loads, or when loading failed.
 */
public class GroupLeaderboardLoading extends Group {
    Label lblStatus;

    /**
     * Adds nothing: GroupEditUserInfo extends this group and builds its own dialog.
     */
    public GroupLeaderboardLoading() {
    }

    public void showLoading() {
        showStatus("leaderboardLoading");
    }

    public void hideLoading() {
        if (lblStatus != null) {
            lblStatus.setVisible(false);
        }
    }

    public void showLoadingFail() {
        showStatus("leaderboardLoadingFail");
    }

    private void showStatus(String textKey) {
        if (lblStatus == null) {
            lblStatus = GUI.createLabel(LeaderboardConfig.FONT_TEXT, "", Config.COLOR_BLUE_DARK, LeaderboardConfig.FONT_SCALE);
            lblStatus.setAlignment(Align.center);
            addActor(lblStatus);
        }
        lblStatus.setText(Util.getTextLocale(textKey));
        lblStatus.pack();
        lblStatus.setPosition(0, 0, Align.center);
        lblStatus.setVisible(true);
    }
}
