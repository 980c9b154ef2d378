/*
 * Builds the daily-reward dialog for the home screen: a dimmed full-screen overlay plus a
 * container holding a title, seven day tiles, the login-streak caption and a claim button. Reward
 * amounts come from remote config, while each day's currency and icon come from fixed parallel
 * lists, all indexed by loginStreak - 1. Claiming either pays the base reward at once or, when
 * GUI.checkRewardAvailable() is true, opens an inner panel that offers the base amount or a
 * multiplied amount after a rewarded ad. Each payout path calls claimReward, credits coins or
 * diamonds, dims the day's tile, reveals the close button and tells the screen the amount. The
 * dialog is built hidden, and show() and hide() slide and fade it in and out.
 */
package com.game.classes.homegroups.dailygift;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.data.GameData;
import com.game.screens.HomeScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupDailyGift extends Group {
    public HomeScreen screen;

    public Vector2 SIZE = new Vector2(660, 860);
    public ActorBackgroundOpacity backgroundOpacity;
    
    public Group container;
    public Image dialog, btnClose, imgTitle, imgBgTitleX2;
    public Label lblTitle, labelTitleX2, labelMessageX2, labelMoneyX2;
    
    public Group groupContent;

    public Group labelLoginStreak;
    public Group btnClaim;
    public Group btnFree, btnViewVideo;

    /**
     * Base reward of the current streak day, set by initX2DailyGift; the ad path multiplies this
     * field in place before paying it out.
     */
    public Integer money;

    public List<GroupDay> listDays;

    /**
     * These three lists are parallel: index i describes day i + 1, so all three need the same
     * length as REWARD.
     */
    public List<String> IMG_REWARD_REGION;
    public List<String> REWARD_TYPE;
    public List<Integer> REWARD;
    /**
     * One-based day read once at construction and not refreshed after claimReward; it indexes the
     * lists as loginStreak - 1, so a value outside 1..7 throws IndexOutOfBoundsException when
     * claiming.
     */
    public int loginStreak;

    public GroupDailyGift(HomeScreen screen){
        this.screen = screen;
        initData();
        init();
    }

    /**
     * Must run before init(), because initDailyGift sizes the tile grid from REWARD and the claim
     * listeners read all three lists.
     */
    public void initData(){
        REWARD = new ArrayList<Integer>(Arrays.asList(
            GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_1,
            GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_2,
            GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_3,
            GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_4,
            GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_5,
            GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_6,
            GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_7)
        );

        REWARD_TYPE = new ArrayList<String>(Arrays.asList(
            "COIN",
            "COIN",
            "DIAMOND",
            "COIN",
            "COIN",
            "COIN",
            "DIAMOND")
        );

        IMG_REWARD_REGION = new ArrayList<String>(Arrays.asList(
            "coin",
            "coin",
            "diamond",
            "coin",
            "coin",
            "coin",
            "diamond")
        );

        loginStreak = GameData.getInstance().dailyRewardData.loginStreak;
    }

    public void init(){
        // Full-screen black overlay at 0.4 alpha, centred so it covers the whole stage behind the
        // dialog.
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.4f));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(backgroundOpacity);
        
        container = new Group();
		// The container starts 300 units above centre; show() slides it down to centre and hide()
		// slides it back up.
		container.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        addActor(container);
        
        dialog = GUI.createImage(Assets.dialog);
        dialog.setPosition(0 , 0, Align.center);
        container.addActor(dialog);

        
        initContent();
        initListeners();

        // Everything stays hidden until show() is called.
        setVisible(false);
    }
    
    public void initContent(){
        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        imgTitle.setPosition(0, dialog.getHeight() / 2 -100, Align.center);
        container.addActor(imgTitle);

        lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("dailyGift"), Config.COLOR_WHITE, 0.5f);
        lblTitle.setPosition(0, dialog.getHeight() / 2 -100, Align.center);
        container.addActor(lblTitle);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        btnClose.setPosition(dialog.getWidth() / 2, dialog.getHeight() / 2, Align.topRight);
        // Close and claim start with opposite visibility, so the player sees close only after
        // today's reward is claimed and claim only before.
        btnClose.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        container.addActor(btnClose);

        initDailyGift();

        //Init GroupLoginStreak
        labelLoginStreak = GUI.createGroupLabel(Assets.font, String.format("%s: %s",Util.locale.get("loginStreak"), GameData.getInstance().dailyRewardData.loginStreak), Color.VIOLET, 0.45f);
        labelLoginStreak.setPosition(0, -dialog.getHeight() / 2 + 100, Align.center);
        container.addActor(labelLoginStreak);

        //Init btnClaim
        btnClaim = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.getTextLocale("shopClaim"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        btnClaim.setPosition(0, -dialog.getHeight() / 2 , Align.center);
        btnClaim.setVisible(!GameData.getInstance().dailyRewardData.isClaimRewardToday);
        container.addActor(btnClaim);
    }
    
    public void initDailyGift(){
        listDays = new ArrayList<GroupDay>();

        // The tile count follows REWARD.size(); with seven entries, i runs from 0 to 6 and the
        // label is the day number i + 1.
        for (int i = 0; i < REWARD.size(); i++) {
            GroupDay day = new GroupDay(IMG_REWARD_REGION.get(i), REWARD.get(i), i+1 );
            // three days per row, the last day centered below
            day.setPosition(i == REWARD.size()-1 ? 0 :  200 *((i%3) - 1) , 200 *(1- (i/3)) , Align.center);
            container.addActor(day);
            listDays.add(day);
        }
    }

    public void initListeners(){

        Events.touch(btnClose, new RunnableAction() {
            public void run() {
                hide();
            }
        });

        Events.touch(btnClaim, new RunnableAction() {
            public void run() {
                // When this returns true, the claim button is swapped for the double-or-base
                // choice panel; otherwise the base reward is paid straight away.
                if (GUI.checkRewardAvailable()){
                    btnClaim.remove();
                    initX2DailyGift();   
                } else {
                    // This local shadows the money field, so the direct path never touches the
                    // value the x2 panel uses.
                    Integer money = REWARD.get(loginStreak - 1);
                    GameData.getInstance().dailyRewardData.claimReward();
                    // A type other than COIN or DIAMOND still records the claim but credits
                    // nothing.
                    if(REWARD_TYPE.get(loginStreak - 1).equals("COIN")) {
                        GameData.getInstance().userData.changeWallet(money);
                    } else if (REWARD_TYPE.get(loginStreak - 1).equals("DIAMOND")){
                        GameData.getInstance().userData.changeDiamonds(money);
                    }

                    btnClose.setVisible(true);
                    // Dims and ticks the tile for today so the grid reflects the claim without
                    // being rebuilt.
                    listDays.get(loginStreak - 1).setDisable();
                    btnClaim.remove();
                    screen.showGroupClaimRewardEvent(money);
                }
            }
        });
    }

    public void initX2DailyGift(){
        // Drops any earlier panel first so repeated calls do not stack panels inside the
        // container.
        if(groupContent != null) groupContent.remove();
        // Resets money to the base amount on each build, so a multiplication from an earlier ad
        // payout does not carry over.
        money = REWARD.get(loginStreak - 1);

        groupContent = new Group();
        groupContent.setPosition(0, 0, Align.center);
        container.addActor(groupContent);

        // Reassigns the backgroundOpacity field to this 0.8 overlay inside groupContent; from here
        // on show() and hide() fade this overlay instead of the first one.
        backgroundOpacity = new ActorBackgroundOpacity(-Config.WIDTH / 2f, -Config.HEIGHT / 2f, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        groupContent.addActor(backgroundOpacity);

        // Also reassigns dialog, so the button offsets below use the short dialog's height.
        dialog = GUI.createImage(Assets.dialogShort);
        groupContent.addActor(dialog);

        labelMessageX2 = GUI.createLabel(Assets.font, Util.locale.get("x2DailyGiftMessage"), Color.PINK, 0.8f);
        labelMessageX2.setPosition(0, 75, Align.center);
        labelMessageX2.setAlignment(Align.center);
        groupContent.addActor(labelMessageX2);

        labelMoneyX2 = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(money)), Color.ORANGE, 0.8f);
        labelMoneyX2.setPosition(0, -50, Align.center);
        groupContent.addActor(labelMoneyX2);
        btnFree = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.locale.get("shopClaim"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        btnFree.setPosition(-140, -dialog.getHeight() / 2 + 10 , Align.center);
        groupContent.addActor(btnFree);

        btnViewVideo = GUI.createButton(Assets.common.findRegion("btnAds"), String.format("%s x%s",Util.locale.get("viewVideo"), Config.X2_DAILY_GIFT ), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.3f);
        btnViewVideo.setScaleY(1.1f);
        btnViewVideo.setPosition(140, -dialog.getHeight() / 2 + 10, Align.center);
        groupContent.addActor(btnViewVideo);

        // The close button stays hidden while the choice is open and is shown again by whichever
        // payout runs.
        btnClose.setVisible(false);

        Events.touch(btnFree, new RunnableAction() {
            public void run() {
                // Pays the base amount; this path never doubles it.
                GameData.getInstance().dailyRewardData.claimReward();
                if(REWARD_TYPE.get(loginStreak - 1).equals("COIN")) {
                    GameData.getInstance().userData.changeWallet(money);
                } else if (REWARD_TYPE.get(loginStreak - 1).equals("DIAMOND")){
                    GameData.getInstance().userData.changeDiamonds(money);
                }

                btnClose.setVisible(true);
                listDays.get(loginStreak - 1).setDisable();
                btnFree.remove();
                screen.showGroupClaimRewardEvent(money);
                // hide() fades and slides the whole container away, and hideDialogX2 separately
                // fades and hides the inner panel.
                hide();
                hideDialogX2();
            }
        });

        Events.touch(btnViewVideo, new RunnableAction() {
            public void run() {
                try {
                    // The first runnable is the reward callback and the second is the failure
                    // callback; nothing is paid unless the first one runs.
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            // Example: with a base of 100 and a multiplier of 2, the field becomes
                            // 200, and that amount is both credited and shown.
                            money *= Config.X2_DAILY_GIFT;
                            GameData.getInstance().dailyRewardData.claimReward();
                            if(REWARD_TYPE.get(loginStreak - 1).equals("COIN")) {
                                GameData.getInstance().userData.changeWallet(money);
                            } else if (REWARD_TYPE.get(loginStreak - 1).equals("DIAMOND")){
                                GameData.getInstance().userData.changeDiamonds(money);
                            }
        
                            btnClose.setVisible(true);
                            listDays.get(loginStreak - 1).setDisable();
                            btnViewVideo.remove();
                            screen.showGroupClaimRewardEvent(money);
                            hide();
                            hideDialogX2();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            screen.alert(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown by the showRewardedAds call itself, which get a
                    // different message from the failure callback.
                    screen.alert(Util.locale.get("adCanNotLoadMessage"));
                }
                
            }
        });
    }

    public void show(){
        setVisible(true);
        // Fades back to full alpha, which matters after hide() has faded both actors to 0.
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.fastSlow));
    }

    public void hide(){
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // setVisible(false) runs only after the 0.3 s slide finishes, so the exit animation stays
        // drawn.
        container.addAction(Actions.sequence(
                Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.fastSlow),
            new RunnableAction() {
                public void run() {
                    setVisible(false);
                }
            }
        ));
    }

    public void hideDialogX2(){
        // Both alpha actions run at once on the panel; the sequence's fade takes the same 0.3 s
        // and then hides the panel.
        groupContent.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        groupContent.addAction(Actions.sequence(
                Actions.alpha(0, 0.3f),
            Actions.run(new Runnable() {
                public void run() {
                    groupContent.setVisible(false);
                }  
            })
        ));
    }
}
