/*
 * Shows a dialog that offers the player a money top-up when funds run short: a fixed amount for
 * free, or that amount multiplied after a rewarded ad. The reward and multiplier are read once
 * from remote config when the dialog is built. They are drawn onto the labels and button captions,
 * then reused by the touch handlers. Each successful path credits the user's wallet, puts a call
 * in the inherited callbackOnHided that makes the screen show the claimed amount, and then hides
 * the dialog. Ad failures only raise an alert.
 */
package com.game.classes.playingselectmodegroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupDialog;
import com.game.data.GameData;
import com.game.screens.SelectNumOfPlayerScreen;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupNotEnoughMoney extends GroupDialog {
    public Label labelMessage;
    public Label labelMoney;
    public Group btnFree;
    public Group btnViewVideo;
    public SelectNumOfPlayerScreen screen;
    public double money;
    public int multiplier;

    public GroupNotEnoughMoney(SelectNumOfPlayerScreen screen){
        this.screen = screen;
        // Both values must be set before initContent, because the amount label and the video
        // button caption are built from them. Being copied into fields, later remote config
        // changes do not reach an open dialog.
        this.money = GameData.getInstance().remoteConfigData.NOT_ENOUGH_MONEY_REWARD;
        this.multiplier = GameData.getInstance().remoteConfigData.NOT_ENOUGH_MONEY_REWARD_MULTIPLIER;
        initContent();
        initListeners();
    }

    public void initContent(){
        labelTitle.setText(Util.getTextLocale("gameTitle"));
        labelMessage = GUI.createLabel(Assets.font, Util.locale.get("notEnoughMoney"), Color.PINK, 0.5f);
        labelMessage.setPosition(0,75, Align.center);
        labelMessage.setAlignment(Align.center);
        container.addActor(labelMessage);

        labelMoney = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(this.money)), Color.ORANGE, 0.8f);
        labelMoney.setPosition(0,-50, Align.center);
        container.addActor(labelMoney);

        // Half the dialog height below the container origin, plus 10, puts both buttons near the
        // dialog's lower edge. The video button sits 10 higher and is stretched 5% vertically.
        float btnY = -dialog.getHeight() / 2 + 10;
        btnFree = GUI.createButton(Assets.common.findRegion("claimbutton"), Util.locale.get("free"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        btnFree.setPosition(-140, btnY,  Align.center);
        container.addActor(btnFree);

        btnViewVideo = GUI.createButton(Assets.common.findRegion("btnAds"), String.format("%s x%s", Util.locale.get("viewVideo"), this.multiplier), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.3f);
        btnViewVideo.setPosition(140, btnY + 10,  Align.center);
        btnViewVideo.setScaleY(1.05f);
        GUI.updateGroupAdsRewardStatus(btnViewVideo);
        container.addActor(btnViewVideo);
    }

    public void initListeners(){
        Events.touch(btnFree, new RunnableAction() {
            @Override
            public void run() {
                GameData.getInstance().userData.changeWallet(money);
                // callbackOnHided is assigned before hide() so the reward notice is in place when
                // the dialog hides.
                callbackOnHided = new Runnable() {
                    @Override
                    public void run() {
                        screen.showGroupClaimRewardEvent(money);
                    }
                };
                hide();
            }
        });

        Events.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                try{
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            // Worked example: a reward of 1000 with multiplier 3 credits 3000, and
                            // the same product is passed to the screen's claim notice.
                            GameData.getInstance().userData.changeWallet(money * multiplier);
                            callbackOnHided = new Runnable() {
                                @Override
                                public void run() {
                                    screen.showGroupClaimRewardEvent(money * multiplier);
                                }
                            };
                            hide();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // This is the ad's failure path: nothing is credited, the dialog stays
                            // open, and an alert is shown.
                            screen.alert(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch(Exception e){
                    // An exception while starting the ad gets a different message from the failure
                    // callback. Again nothing is credited.
                    screen.alert(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
    }
}
