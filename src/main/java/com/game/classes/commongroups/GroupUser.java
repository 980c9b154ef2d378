/*
 * Draws the player's header bar: an avatar with a shortened name at the left, and two wallet pills
 * with diamonds at the far right and coins to their left. The labels come from GameData's user
 * record. The group's x origin acts as the screen's horizontal center, since positions are offsets
 * from plus or minus Config.WIDTH/2. The update methods re-read GameData and rewrite the labels,
 * and the per-currency ones also pulse the whole group.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.math.Vector2;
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

public class GroupUser extends Group {
    /**
     * Only SIZE.x is read here, to place the avatar a fifth of it (70 units) in from the screen's
     * left edge.
     */
    public static Vector2 SIZE = new Vector2(350, 160);
    public Group groupCoin;
    public Image imgCoin;
    public Label labelCoin;

    public Group groupDiamond;
    public Image imgDiamond;
    public Label labelDiamond;

    float MARGIN_RIGHT = 30;
    public String userName;
    public GroupUserAvatar groupUserAvatar;
    public Label labelUserName;

    public GroupUser() {
        // Must run before the name label is built, since it sets userName.
        formatUserName();
        groupUserAvatar = new GroupUserAvatar();
        groupUserAvatar.setPosition(-Config.WIDTH / 2f + SIZE.x / 5, 20, Align.center);
        // With the avatar's default SIZE of 80 this gives a scale of 1.
        groupUserAvatar.scaleBySize(80f);
        addActor(groupUserAvatar);

        labelUserName = GUI.createLabel(Assets.font, userName, Config.COLOR_WHITE, 0.4f);
        // Puts the name half the avatar's size (40 units) below the avatar's center.
        labelUserName.setPosition(-Config.WIDTH / 2f + SIZE.x / 5, -groupUserAvatar.SIZE / 2, Align.center);
        labelUserName.setAlignment(Align.center);
        addActor(labelUserName);

        initGroupDiamond();
        initGroupCoin();
    }

    public void initGroupDiamond() {
        groupDiamond = new Group();
        addActor(groupDiamond);

        Image rectangle = GUI.createImage(Assets.home.findRegion("rectanglewallet"));
        rectangle.setOrigin(Align.center);
        // Scaled about its center, so it grows 1.5 times wide and 1.2 times tall without moving;
        // getWidth() below still returns the unscaled width.
        rectangle.setScale(1.5f,1.2f);
        rectangle.setPosition(0, 0, Align.center);

        imgDiamond = GUI.createImage(Assets.home.findRegion("diamond"));
        // Half the width times 1.5 is the scaled pill's right edge, so the icon is centered on
        // that edge.
        imgDiamond.setPosition(rectangle.getWidth() / 2 * 1.5f, 0, Align.center);

        labelDiamond = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(GameData.getInstance().userData.diamonds.intValue()), Config.COLOR_WHITE, 0.35f);
        labelDiamond.setPosition(0, 0, Align.center);
        labelDiamond.setAlignment(Align.center);

        groupDiamond.addActor(rectangle);
        groupDiamond.addActor(imgDiamond);
        groupDiamond.addActor(labelDiamond);

        // Keeps the pill and its icon 30 units in from the right edge: with a 720 width, a
        // 100-unit pill and a 40-unit icon, this gives 360 - 50 - 40 - 30 = 240.
        groupDiamond.setPosition(Config.WIDTH / 2f - rectangle.getWidth() / 2 - imgDiamond.getWidth() - MARGIN_RIGHT, 30, Align.center);
    }

    public void initGroupCoin() {
        groupCoin = new Group();
        addActor(groupCoin);

        Image rectangle = GUI.createImage(Assets.home.findRegion("rectanglewallet"));
        rectangle.setOrigin(Align.center);
        rectangle.setScale(1.5f,1.2f);
        rectangle.setPosition(0, 0, Align.center);

        imgCoin = GUI.createImage(Assets.home.findRegion("coin"));
        imgCoin.setPosition(rectangle.getWidth() / 2 * 1.5f, 0, Align.center);

        labelCoin = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(GameData.getInstance().userData.wallet), Config.COLOR_WHITE, 0.35f);
        labelCoin.setPosition(0, 0, Align.center);
        labelCoin.setAlignment(Align.center);

        groupCoin.addActor(rectangle);
        groupCoin.addActor(imgCoin);
        groupCoin.addActor(labelCoin);

        // The same numbers give 360 - 240 - 60 = 60, which places the coin pill left of the
        // diamond pill.
        groupCoin.setPosition(Config.WIDTH / 2f - rectangle.getWidth() * 2.4f - MARGIN_RIGHT*2, 30, Align.center);
    }

    /**
     * Reads the stored name and cuts it to at most 6 characters; a name of exactly "You" is also
     * passed back to updateName first.
     */
    public void formatUserName(){
        userName = GameData.getInstance().userData.name;
        if (userName.equals("You")) {
            GameData.getInstance().userData.updateName(userName);
            if (userName.length() > 6){
                userName = userName.substring(0,6);
            }
        } else {
            if (userName.length() > 6){
                userName = userName.substring(0,6);
            }
        }
    }

    public void updateInfo() {
        labelCoin.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.wallet));
        labelDiamond.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.diamonds.intValue()));
        // Refreshes the frame but not the avatar image.
        groupUserAvatar.changeFrame(GameData.getInstance().userItemsData.frameEquipped);
    }

    public void updateUserWallet() {
        labelCoin.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.wallet));
        animationUpdateData();
    }

    public void updateUserDiamond() {
        labelDiamond.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.diamonds.intValue()));
        animationUpdateData();
    }

    public void animationUpdateData() {
        // Scales up 10% and back over 0.2 seconds in all; the group's origin stays at (0,0), so it
        // scales about that point.
        addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.1f), Actions.scaleTo(1,1,0.1f)));
    }
}
