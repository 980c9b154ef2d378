/*
 * Runs the pre-game mode selection. It shows the equipped background, a user wallet panel at the
 * top, a dimmed full-screen layer and a centered dialog with a title, a message, a close button, a
 * player-count selector and a start button. Start compares the wallet with two thresholds: the
 * smallest bet times the remote multiplier, and the chosen bet times that multiplier. It then
 * opens a not-enough-money dialog, flashes the required minimum, or resets the game data and
 * enters play. A claimed reward is placed from the user panel's stage position and refreshes the
 * wallet display when its callback runs.
 */
package com.game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.PlayingData;
import com.game.classes.commongroups.GroupClaimReward;
import com.game.classes.commongroups.GroupUser;
import com.game.classes.playingselectmodegroups.GroupNotEnoughMoney;
import com.game.classes.playingselectmodegroups.GroupSelectBetMoney;
import com.game.classes.playingselectmodegroups.GroupSelectNumOfPlayer;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

public class SelectNumOfPlayerScreen extends BaseGdxScreen {
    public ActorBackgroundOpacity backgroundOpacity;
    public Image dialog;
    public Image btnClose;
    public Image imgTitle;

    public Label labelTitle;
    public Label labelMessage;
    Group groupBack, groupContent;
    Group container;

    IScreenProxy game;
    GroupSelectNumOfPlayer groupSelectNumOfPlayer;

    GroupSelectBetMoney groupSelectBetMoney;
    Group btnStart;
    GroupNotEnoughMoney groupNotEnoughMoney;
    GroupUser groupUser;

    Image imgBackground;

    public SelectNumOfPlayerScreen(IScreenProxy game) {
        this.game = game;

        init();
    }

    public void init()
    {
        initGroups();
        initElements();
    }

    public void initGroups()
    {
        groupBack = new Group();
        groupContent = new Group();
        stage.addActor(groupBack);
        stage.addActor(groupContent);
        // A group of size zero aligned at center puts its origin at the screen center, so children
        // are placed relative to the center.
        groupContent.setPosition(Config.CENTER.x,Config.CENTER.y, Align.center);
    }

    public void initElements()
    {
        imgBackground = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        imgBackground.setSize(Config.WIDTH+10,Config.HEIGHT+10);
        imgBackground.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        groupBack.addActor(imgBackground);

        initGroupTop();
        initDialog();
        initGroupSelectNumOfPlayer();
    }

    public void initGroupTop()
    {
        Group groupTop = new Group();
        // Inside groupContent, y = CENTER.y lands on the screen's top edge.
        groupTop.setPosition(0,Config.CENTER.y,Align.center);
        groupContent.addActor(groupTop);

        groupUser = new GroupUser();
        // The panel's center sits at -CENTER.x/2 + SIZE.x/2 from screen center, with its top flush
        // to the top edge. For example, with CENTER.x 640 and SIZE.x 200, it sits 220 px left of
        // center.
        groupUser.setPosition(-Config.CENTER.x/2+GroupUser.SIZE.x/2, -GroupUser.SIZE.y/2,Align.center);
        groupTop.addActor(groupUser);
    }

    void initDialog()
    {
        // This 40%-black layer is added after groupBack and groupContent, so it darkens both the
        // background and the user panel under the dialog.
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH,Config.HEIGHT,new Color(0,0,0,0.4f));
        backgroundOpacity.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        stage.addActor(backgroundOpacity);

        container = new Group();
        container.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        stage.addActor(container);

        dialog = GUI.createImage(Assets.dialogSetting);
        dialog.setPosition(0,0,Align.center);
        container.addActor(dialog);

        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        // The container's origin is the dialog's center, so the title image and label straddle the
        // dialog's top edge.
        imgTitle.setPosition(0,dialog.getHeight()/2,Align.center);
        container.addActor(imgTitle);

        labelTitle = GUI.createLabel(Assets.font,Util.locale.get("selectMode"),Config.COLOR_WHITE,0.5f);
        labelTitle.setPosition(0,dialog.getHeight()/2,Align.center);
        container.addActor(labelTitle);

        labelMessage = GUI.createLabel(Assets.font,Util.locale.get("selectPlayer"), Config.COLOR_BLUE_DARK,0.5f);
        labelMessage.setPosition(0, 75, Align.center);
        labelMessage.setAlignment(Align.center);
        container.addActor(labelMessage);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        // Centered 20 px in from the dialog's top-right corner.
        btnClose.setPosition(dialog.getWidth()/2-20,dialog.getHeight()/2-20,Align.center);
        container.addActor(btnClose);

        // initGroupButtons reads dialog's height, so it must run after dialog is created.
        initGroupButtons();

        Events.touch(btnClose, new RunnableAction(){
            @Override
            public void run() {
                game.goHomeScreen();
            }
        });
    }

    public void initGroupSelectNumOfPlayer()
    {
        groupSelectNumOfPlayer = new GroupSelectNumOfPlayer(this);
        container.addActor(groupSelectNumOfPlayer);
    }

    public void initGroupSelectBetMoney()
    {

    }

    public void initGroupButtons()
    {
        Group group = new Group();
        // The button row is centered 10 px above the dialog's bottom edge.
        group.setPosition(0,-dialog.getHeight() / 2 + 10, Align.center);
        container.addActor(group);

        btnStart = GUI.createButton(Assets.common.findRegion("claimbutton"), Util.locale.get("start"),Config.BTN_SIZE.x,Config.BTN_SIZE.y,Assets.font,0.45f);
        group.addActor(btnStart);
        Events.touch(btnStart, new RunnableAction(){
            @Override
            public void run() {
                // Example with a smallest bet of 100, a multiplier of 10 and a chosen bet of 500.
                // A wallet of 800 is below 1000 and opens the dialog. A wallet of 3000 is below
                // 5000 and flashes the minimum. A wallet of 6000 resets the data and starts play.
                // The start event is tracked in all three cases.
                double moneyToStart = Config.ARR_BET_MONEY.get(0)*GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START;

                if(GameData.getInstance().userData.wallet<moneyToStart)
                {
                    initGroupNotEnoughMoney();
                }
                else if(GameData.getInstance().userData.wallet < PlayingData.betMoney * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START)
                {
                    String btnText = Util.convertMoneyToShortString(PlayingData.betMoney * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START);
                    String str = String.format("%s: %s", Util.locale.get("minMoneyToStart"),btnText);
                    alert(str);
                }
                else {
                    // The reset runs before goPlaying, so the playing screen is built after the
                    // game data has been cleared.
                    PlayingData.resetDataForNewGame();
                    game.goPlaying();
                }
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_"+GameData.getInstance().userData.gamePlayed);
            }
        });
    }

    public void initGroupNotEnoughMoney()
    {
        // A new dialog is created and added on every press that finds too little money.
        groupNotEnoughMoney = new GroupNotEnoughMoney(this);
        stage.addActor(groupNotEnoughMoney);
        groupNotEnoughMoney.show();
    }

    public void showGroupClaimRewardEvent(double reward)
    {
        // The panel's position is converted to stage coordinates, because the claim group is added
        // to the stage, not to groupContent.
        Vector2 pos = Util.getActorPositionOnStage(groupUser);
        GroupClaimReward group = new GroupClaimReward(reward,pos,new RunnableAction(){
            @Override
            public void run() {
                fireUpdateUserWalletEvent();
            }
        });
        stage.addActor(group);
    }

    public void fireUpdateUserWalletEvent()
    {
        groupUser.updateUserWallet();
    }

    public void alert(String message)
    {
        // The label is placed directly on the stage at screen center. It fades in while rising 20
        // px, holds for 1.5 s, fades out and removes itself through actor.
        Label label = GUI.createLabel(Assets.font,message,Color.WHITE,0.5f);
        label.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);

        label.setVisible(false);
        stage.addActor(label);

        label.addAction(parallel(
                sequence(alpha(0),visible(true),alpha(1,0.2f)),
                sequence(moveToAligned(Config.CENTER.x,Config.CENTER.y+20,Align.center,0.5f, Interpolation.sine),delay(1.5f),alpha(0,0.2f),new RunnableAction(){
                    @Override
                    public void run() {
                        actor.remove();
                    }
                })));
    }
}
