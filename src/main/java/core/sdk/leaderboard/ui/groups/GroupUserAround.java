/*
 * Builds one fixed-layout entry for a ranked user: a rank label, an avatar, a score label and a
 * name label, all placed around the group's origin. The constructor stores the user and runs init,
 * which calls initElements, initEvents and initData in that order; only initElements does any
 * work. A null user leaves the group empty, and a user whose token is non-empty gets a green rank
 * and name.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;
import core.sdk.leaderboard.data.User;

class GroupUserAround extends Group implements IGroupCommon {
    // Variable
    public User user;
    /**
     * Shared by every entry; spacing is derived from height, so with 80 the name sits 40 below the
     * origin and the rank 60 above it.
     */
    public static float height = 80;
    public static float width = 80;

    //contructor
    public GroupUserAround(User _user) {
        this.user = _user;
        init();
    }

    @Override
    public void init() {
        initElements();
        initEvents();
        initData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initElements() {
        float spacing = height / 2;
        // With no user nothing is added. The rank is shown one-based, so a rank of 0 is displayed
        // as #1.
        if (this.user != null) {
            // lbl RANK
            Label lblRank = GUI.createLabel(Assets.font, String.format("#%s", user.rank + 1), Config.COLOR_BLUE_DARK, 0.4f);
            lblRank.setAlignment(Align.center);
            lblRank.setPosition(0, spacing + 20, Align.center);
            addActor(lblRank);
            //AVATAR
            int indexAvatar = Util.getRandomNumberInRange(Config.PLAYER_AVATAR_ID_MIN, Config.PLAYER_AVATAR_ID_MAX);
            // The avatar id is drawn at random between the configured bounds each time an entry is
            // built, so rebuilding the same user can change its picture; the id's decimal string
            // names the atlas region.
            Image imgAvatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(indexAvatar)), 65, 65);
            imgAvatar.setPosition(0, 5, Align.center);
            addActor(imgAvatar);
            //COINS ICON
            Image icoCoins = GUI.createImage(Assets.common.findRegion("coin"), 30, 30);
            icoCoins.setPosition(width / 2, -spacing + 30, Align.center);
            //COINS VALUE
            Label lblCoinsValue = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(user.score), Color.ORANGE, 0.35f);
            lblCoinsValue.setAlignment(Align.center);
            lblCoinsValue.setPosition(0, -spacing - 30, Align.center);
            // This later color replaces the orange passed to createLabel.
            lblCoinsValue.setColor(Config.COLOR_YELLOW);
            addActor(lblCoinsValue);
            // lbl NAME
            Label lblName = GUI.createLabel(Assets.font, Util.getShortStringByLength(user.name, 5), Config.COLOR_BLUE_DARK, 0.35f);
            lblName.setAlignment(Align.center);
            lblName.setPosition(0, -spacing, Align.center);
            addActor(lblName);
            // check user: highlight the entry that has a token
            if (user.token != null && !user.token.isEmpty()) {
                lblRank.setColor(Config.COLOR_GREEN);
                lblName.setColor(Config.COLOR_GREEN);
            }
        }
    }

    @Override
    public void initEvents() {

    }

}
