/*
 * Shows a profile dialog over the player's equipped background. A translucent shade covers the
 * screen, and a scaled dialog panel holds a title, the user's avatar, their name with an edit
 * button, and an avatar picker. Everything is positioned relative to a content group anchored at
 * screen centre. The close and done buttons both go to the home screen. The name editor is added
 * straight to the stage and starts hidden. The two fire methods re-read the name and equipped
 * avatar from GameData, so they must run after those stored values change.
 */
package com.game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupUserAvatar;
import com.game.classes.userinfogroups.GroupEditUserNameField;
import com.game.classes.userinfogroups.GroupScrollEditUserAvatarSelect;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class UserInfoScreen extends BaseGdxScreen {
    IScreenProxy game;

    public Group groupBack;
    public Group groupContent;
    public Group container;
    public Image btnClose;
    public Image imgBackground;
    public Image imgBackgroundName;
    public Image imgDiamond;
    public Image imgGold;
    public Image dialog;
    public Image imgTitle;
    public Label lblTitle;
    public Group groupUserInfo;
    public Image btnEditName;
    public Group btnDone;
    public Label lblName;
    public Label lblDiamond;
    public Label lblWallet;
    public GroupUserAvatar groupUserAvatar;
    public GroupEditUserNameField groupEditUserNameField;
    public GroupScrollEditUserAvatarSelect groupScrollEditUserAvatarSelect;

    public ActorBackgroundOpacity actorBackgroundOpacity;


    public UserInfoScreen(IScreenProxy game) {
        this.game = game;
        init();
    }

    /**
     * Groups must be created first, because the background and dialog are added into them.
     */
    public void init(){
        initGroups();

        initBackground();

        initDialog();
    }

    public void initGroups(){
        groupBack = new Group();
        stage.addActor(groupBack);
        groupContent = new Group();
        // With zero size and centre alignment, the group origin sits at screen centre, and every
        // child position is measured from there.
        groupContent.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        stage.addActor(groupContent);
    }

    public void initBackground(){
        // The background is the one the user has equipped. It is oversized by 10 and centred, so
        // it overhangs each screen edge by 5.
        imgBackground = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        imgBackground.setSize(Config.WIDTH + 10, Config.HEIGHT + 10);
        imgBackground.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        groupBack.addActor(imgBackground);
    }

    void initDialog() {
        // The shade is centred on the content group's origin, which is screen centre, so it lies
        // over the background and under the dialog.
        actorBackgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0,0,0,0.5f));
        actorBackgroundOpacity.setPosition(0,0, Align.center);
        groupContent.addActor(actorBackgroundOpacity);

        container = new Group();
        container.setPosition(0, 0, Align.center);
        groupContent.addActor(container);

        initConent();
    }

    void initConent() {
        dialog = GUI.createImage(Assets.dialogShort);
        dialog.setPosition(0,0, Align.center);
        dialog.setOrigin(Align.center);
        // With the origin centred, the 1.2 vertical scale grows the panel equally up and down.
        // getHeight ignores the scale, so the code below multiplies by 1.2 to find the drawn top
        // and bottom edges.
        dialog.setScaleY(1.2f);
        container.addActor(dialog);

        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        imgTitle.setPosition(0, dialog.getHeight()*1.2f/2, Align.center);
        container.addActor(imgTitle);

        lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("information"), Config.COLOR_WHITE, 0.5f);
        lblTitle.setPosition(0, dialog.getHeight()*1.2f/2, Align.center);
        container.addActor(lblTitle);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        // The close button sits 20 units inside the panel's right edge and 25 below its drawn top.
        btnClose.setPosition(dialog.getWidth()/2 - 20, dialog.getHeight()*1.2f/2 - 25, Align.center);
        container.addActor(btnClose);

        initUserInfo();

        btnDone = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.locale.get("close"), Config.BTN_SIZE.x, Config.BTN_SIZE.y,
                Assets.font, 0.4f
        );
        // The done button is centred on the panel's drawn bottom edge.
        btnDone.setPosition(0, -dialog.getHeight()*1.2f/2, Align.center);

        container.addActor(btnDone);

        hideEventInit(btnDone);
        hideEventInit(btnClose);
    }

    void hideEventInit(Actor actor) {
        Events.touch(actor, new RunnableAction() {
            @Override
            public void run() {
                game.goHomeScreen();
            }
        });
    }

    void initGroupTop(){
    }

    public void initUserInfo(){
        // A quarter of the unscaled dialog height minus 30. For a panel 400 high this is 70, the
        // vertical centre shared by the info box and avatar below.
        Float height = dialog.getHeight()/4 - 30;

        // This local image is a separate object from the container field and is added to the
        // content group directly.
        Image container = GUI.createImage(Assets.common.findRegion("rectanglewinlose"));
        container.setPosition(0, height, Align.center);
        groupContent.addActor(container);

        // avatar
        groupUserAvatar = new GroupUserAvatar();
        groupUserAvatar.setOrigin(Align.center);
        // scaleBy adds to the current scale, so from the default of 1 the avatar becomes 1.6 times
        // its size. Its x value of minus a quarter of the dialog width centres it in the left
        // half.
        groupUserAvatar.scaleBy(0.6f);
        groupUserAvatar.setPosition(-dialog.getWidth()/2 + dialog.getWidth()/4, height + 15, Align.center);
        groupContent.addActor(groupUserAvatar);

        initGroupUserInfo(height);

        initGroupScrollEditUserAvatarSelect();
    }

    public void initGroupUserInfo(Float height){
        initGroupEditUserNameField();

        groupUserInfo = new Group();
        groupUserInfo.setPosition(0, -75, Align.center);
        groupContent.addActor(groupUserInfo);

        lblName = GUI.createLabel(Assets.font, GameData.getInstance().userData.name, Config.COLOR_BLUE_DARK, 0.7f);
        lblName.setAlignment(Align.left);
        // The name is left-aligned in a fixed width of 250, and longer names are cut off with
        // "..".
        lblName.setWidth(250f);
        lblName.setEllipsis("..");
        lblName.setPosition(-20, 160f, Align.left);
        groupUserInfo.addActor(lblName);

        btnEditName = GUI.createImage(Assets.common.findRegion("btnEdit"));
        btnEditName.setPosition(210, 160, Align.left);
        groupUserInfo.addActor(btnEditName);

        // The touch is bound to the whole group, so tapping either the name or the edit button
        // opens the editor.
        Events.touch(groupUserInfo, new RunnableAction() {
            @Override
            public void run() {
                groupEditUserNameField.show();
            }
        });
    }

    public void initGroupEditUserNameField(){
        groupEditUserNameField = new GroupEditUserNameField(this);
        // The editor is added to the stage after the content group, so it draws above the dialog
        // when shown.
        groupEditUserNameField.hide();
        stage.addActor(groupEditUserNameField);
    }

    public void initGroupScrollEditUserAvatarSelect(){
        groupScrollEditUserAvatarSelect = new GroupScrollEditUserAvatarSelect(this);
        // Its bottom edge sits 100 units above the unscaled dialog's bottom edge.
        groupScrollEditUserAvatarSelect.setPosition(0, -dialog.getHeight()/2 + 100, Align.bottom);
        groupContent.addActor(groupScrollEditUserAvatarSelect);
    }
    // events
    public void fireUpdateUserNameEvent(){
        // The label shows the stored name at the moment of the call, so this must follow the write
        // to GameData.
        lblName.setText(GameData.getInstance().userData.name);
    }
    public void fireUpdateUserAvatarEvent(){
        groupUserAvatar.changeAvatar(GameData.getInstance().userItemsData.avatarEquipped);
    }
}
