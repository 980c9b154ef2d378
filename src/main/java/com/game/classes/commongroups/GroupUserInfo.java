/*
 * Builds a user card below its own origin from a background bar, avatar, coin icon, name and coin
 * balance, all read from GameData once at construction. updateLabelWallet and updateLabelUsername
 * re-read GameData to refresh the text.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

public class GroupUserInfo extends Group {
    public Image imgBgUserInfo;
    public float WIDTH = 350, HEIGHT = 160;
    public Image imgUser;
    public Image imgCoin;
    public Label lblWallet;
    public Label lblUsername;
    public Group groupWallet;

    public GroupUserInfo() {
        initElements();
    }

    public void initElements() {
        imgBgUserInfo = GUI.createImage(Assets.common.findRegion("barUser"), WIDTH, HEIGHT);
        // Pinning the bar's top-left to the origin means every child uses negative y; the avatar
        // sits at half the height, y=-80.
        imgBgUserInfo.setPosition(0,0,Align.topLeft);
        addActor(imgBgUserInfo);

        imgUser = GUI.createImage(Assets.avatar.findRegion(GameData.getInstance().userItemsData.avatarEquipped), 100, 100);
        imgUser.setOrigin(Align.center);
        imgUser.setPosition(60,-HEIGHT/2,Align.center);
        addActor(imgUser);

        imgCoin = GUI.createImage(Assets.common.findRegion("coin"), 40, 40);
        imgCoin.setOrigin(Align.center);
        imgCoin.setPosition(120, -110, Align.left);
        addActor(imgCoin);


        // Created with the full name, then trimmed by updateLabelUsername just after.
        lblUsername = GUI.createLabel(Assets.font, GameData.getInstance().userData.name, 0.5f);
        lblUsername.setAlignment(Align.left);
        lblUsername.setPosition(120, -50, Align.left);
        addActor(lblUsername);
        updateLabelUsername();

        // The balance label sits in its own group so updateLabelWallet can pulse it alone.
        groupWallet = new Group();
        lblWallet = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(GameData.getInstance().userData.wallet), Config.COLOR_YELLOW, 0.55f);
        lblWallet.setPosition(0, 0, Align.left);
        lblWallet.setAlignment(Align.left);
        groupWallet.addActor(lblWallet);

        groupWallet.setPosition(175, -110, Align.left);
        addActor(groupWallet);

    }

    public void updateLabelWallet() {
        lblWallet.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.wallet));
        // The label's left-middle point is at the group origin (0,0), which is the scale center,
        // so the pulse grows to the right.
        groupWallet.addAction(Actions.sequence(
            Actions.scaleTo(1.2f, 1.2f, 0.1f),
            Actions.scaleTo(1f,1f, 0.1f)
        ));
    }

    public void updateLabelUsername() {
        String name = GameData.getInstance().userData.name;
        // Keeps at most 7 characters.
        if (name.length() > 7) name = name.substring(0, 7);
        lblUsername.setText(name);
    }
}
