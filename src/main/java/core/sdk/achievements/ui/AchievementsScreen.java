/*
 * Shows a full-screen libGDX view listing achievements. Construction sets the static instance and
 * then adds actors to the stage in draw order: the equipped background, the user panel, a
 * half-transparent black overlay, and a centered container holding the dialog, the close icon, the
 * achievement list, the title and a close button. Building the list can pay diamonds, which calls
 * back through getInstance().updateDiamonds(). For that reason the instance and the user panel
 * must exist before the list is created, which the order in init and initElements ensures. Both
 * close controls return to the home screen.
 */
package core.sdk.achievements.ui;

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
import com.game.Phase10;
import com.game.classes.commongroups.GroupUser;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.achievements.ui.groups.GroupAchievements;
import core.sdk.screens.BaseGdxScreen;

public class AchievementsScreen extends BaseGdxScreen {
    public ActorBackgroundOpacity backgroundOpacity;
    public Image dialog;
    public Image btnClose;
    public Image imgTitle;
    public Label lblTitle;
    Group container;
    Group btnBack;
    GroupUser groupUser;
    GroupAchievements groupAchievements;
    /**
     * Set by each construction, so it refers to the most recently built screen, or null before the
     * first one is built.
     */
    static AchievementsScreen instance;

    public AchievementsScreen(){
        init();
    }

    public static AchievementsScreen getInstance() {
        return instance;
    }

    public void init() {
        // Set before the elements are built because the list created in initContent may call
        // updateDiamonds through it.
        instance = this;
        initElements();
        initData();
    }

    public void initElements() {
        // background
        Image background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // Ten pixels larger than the screen and centered, which leaves a five-pixel overlap on
        // every side.
        background.setSize(Config.WIDTH + 10, Config.HEIGHT + 10);
        background.setPosition(Config.CENTER.x , Config.CENTER.y , Align.center);
        stage.addActor(background);

        // user panel
        groupUser = new GroupUser();
        groupUser.setPosition(GroupUser.SIZE.x + 10, Config.HEIGHT - GroupUser.SIZE.y / 2 , Align.center);
        stage.addActor(groupUser);


        // init container
        initDialog();

    }
    void initDialog(){
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT,  new Color(0.f, 0.f, 0.f, 0.5f));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        // Added after the background and user panel, so it dims both behind the dialog.
        stage.addActor(backgroundOpacity);

        container = new Group();
        container.setPosition(Config.CENTER.x,Config.CENTER.y, Align.center);
        stage.addActor(container);

        dialog = GUI.createImage(Assets.dialog);
        // Container children use the dialog center as their origin, so half the dialog size
        // reaches its edges.
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);

        initContent();
    }

    void initContent(){
        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        // Anchored by its top-right corner at the dialog's top-right corner.
        btnClose.setPosition(dialog.getWidth() / 2, dialog.getHeight() / 2, Align.topRight);
        container.addActor(btnClose);


        groupAchievements = new GroupAchievements();
        groupAchievements.setPosition(0, 30, Align.center);
        container.addActor(groupAchievements);

        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        imgTitle.setPosition(0, dialog.getWidth() / 2 + 50, Align.center);
        container.addActor(imgTitle);

        lblTitle = GUI.createLabel(Assets.font ,  Util.getTextLocale("achievements") , Config.COLOR_WHITE , 0.5f);
        lblTitle.setPosition(0, dialog.getWidth() / 2 + 50, Align.center);
        container.addActor(lblTitle);

        //back
        btnBack = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.getTextLocale("close"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        // Centered on the dialog's bottom edge.
        btnBack.setPosition(0, -dialog.getHeight() / 2, Align.center);
        container.addActor(btnBack);


        hideEventInit(btnBack);
        hideEventInit(btnClose);
    }

    public void initData() {

    }

    public void updateDiamonds(){
        groupUser.updateUserDiamond();
    }

    /**
     * Any touch on the actor goes straight to the home screen; this method does no other cleanup.
     */
    void hideEventInit(Actor actor){
        Events.touch(actor, new RunnableAction() {
            @Override
            public void run() {
                // back to home screen
                Phase10.getInstance().goHomeScreen();
            }
        });
    }


}
