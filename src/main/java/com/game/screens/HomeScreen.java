/*
 * Builds and drives the home menu. The constructor registers the screen as current and as the
 * static instance, then init stacks three groups on the stage, fills them with the background,
 * logo, menu buttons and hidden popup groups, and finally decides whether to open the daily gift
 * popup. Most touch handlers log an analytics event, then either show a popup built during init or
 * ask the IScreenProxy or Phase10 to change screen. Popups call back through the fire and update
 * methods to refresh the wallet, claim the online reward or resume a saved game, and lucky spinner
 * messages arrive through the IEventGroupLuckySpinner callback as a floating label.
 */
package com.game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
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
import com.game.Phase10;
import com.game.classes.PlayingData;
import com.game.classes.commongroups.GroupClaimReward;
import com.game.classes.commongroups.GroupUser;
import com.game.classes.homegroups.GroupButtonOffline;
import com.game.classes.homegroups.GroupButtonWithFriend;
import com.game.classes.homegroups.GroupContinueOrReset;
import com.game.classes.homegroups.GroupGetOnlineReward;
import com.game.classes.homegroups.GroupMoreGame;
import com.game.classes.homegroups.GroupSettings;
import com.game.classes.homegroups.dailygift.GroupDailyGift;
import com.game.data.BackgroundData;
import com.game.data.GameData;
import com.game.iap.services.IAPManager;

import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.luckyspinner.GroupLuckySpinner;
import core.sdk.luckyspinner.events.IEventGroupLuckySpinner;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class HomeScreen extends BaseGdxScreen implements IEventGroupLuckySpinner {
    //region VARIABLE
    static HomeScreen instance;

    public static HomeScreen getInstance() {
        return instance;
    }

    /**
     * The three layers are added to the stage in the order back, content, over, and that order is
     * their draw order.
     */
    Group groupBack;
    Group groupContent;
    Group groupContentOver;

    Image imgBackground;

    Group groupTop;
    Group groupCenter;
    Group groupBottom;

    GroupButtonOffline btnOffline;
    GroupButtonWithFriend btnOnline;
    Image btnPlay;
    Image btnRating;
    Group btnSetting;
    Group btnLuckySpin;

    GroupUser groupUser;
    Group btnOnlineReward;
    Group btnDailyGift;

    Group btnShop;
    Group btnAchievement;
    Group btnLeaderBoard;
    Group btnMoreGame;

    Image imgLogo;

    GroupSettings groupSettings;
    GroupMoreGame groupMoreGame;
    GroupContinueOrReset groupContinueOrReset;
    GroupLuckySpinner groupLuckySpinner;
    /**
     * Stays null until initGroupDailyGift runs, and both the daily button handler and
     * checkConditionToShowGroupDailyGift dereference it.
     */
    GroupDailyGift groupDailyGift = null;

    IScreenProxy game;

    //endregion

    //region INIT
    public HomeScreen(final IScreenProxy game) {
        // Registration happens before init, so anything built in init that looks up the current
        // screen or getInstance finds this screen.
        Phase10.getInstance().setCurrentScreen(this);
        this.game = game;
        instance = this;
        init();
    }

    public void init() {
        // The order matters: the groups must exist before elements are added to them, and the
        // daily gift check needs groupTop and groupDailyGift, so it comes last.
        initGroups();
        initElements();
        initEvents();
        initData();
        checkConditionToShowGroupDailyGift();
    }

    public void initGroups() {
        groupBack = new Group();
        groupContent = new Group();
        groupContentOver = new Group();
        stage.addActor(groupBack);
        stage.addActor(groupContent);
        stage.addActor(groupContentOver);
        // Both content layers are centred on the screen, so their children are placed in
        // coordinates measured from the screen centre.
        groupContent.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        groupContentOver.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
    }

    public void initElements() {
        // The background texture is looked up by the key of the background the user has equipped.
        imgBackground = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // The image is 10 units larger than the screen and centred, so it overhangs by 5 on every
        // side and no edge shows.
        imgBackground.setSize(Config.WIDTH + 10, Config.HEIGHT + 10);
        imgBackground.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        groupBack.addActor(imgBackground);

        //flicker
        ActorParticleEffect flickerEffectDraw = new ActorParticleEffect(Assets.flickerEffect, true);
        flickerEffectDraw.setPosition(Config.CENTER.x, Config.CENTER.y);
        groupBack.addActor(flickerEffectDraw);

        // The menu groups go inside groupContent, while settings, more games, continue-or-reset
        // and daily gift are added straight to the stage after it, so those popups draw above all
        // menu content.
        initGroupTop();
        initGroupCenter();
        initGroupBottom();
        initGroupSettings();
        initGroupMoreGame();
        initGroupContinueOrReset();
        initGroupLuckySpinner();
        initGroupDailyGift();
    }

    public void initEvents() {

    }

    //region INIT GROUPS
    public void initGroupLuckySpinner() {
        // The spinner receives this screen as its listener, which is how onGroupLuckySpinnerAlert
        // gets called.
        groupLuckySpinner = new GroupLuckySpinner(this);
        groupContent.addActor(groupLuckySpinner);
    }

    public void initGroupCenter() {
        groupCenter = new Group();
        groupCenter.setPosition(0, 0, Align.center);
        groupContent.addActor(groupCenter);

        Assets.logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        imgLogo = GUI.createImage(Assets.logo, 482, 316);
        // The x and y simplify to -20 and 0.175 * HEIGHT + 40 from the centre, which puts the logo
        // slightly left of centre and above it.
        imgLogo.setPosition(-Config.WIDTH / 2 + Config.WIDTH * 0.5f - 20, Config.HEIGHT / 2 - Config.HEIGHT * 0.325f + 40, Align.center);
        groupCenter.addActor(imgLogo);

        btnOffline = new GroupButtonOffline();
        btnOffline.setPosition(0, -150, Align.center);
        btnOffline.initClickEvent(new Runnable() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_offline");
                // isNewBoard means there is no auto-saved game, so the player goes straight to
                // choosing the number of players; otherwise the popup asks whether to continue or
                // reset.
                if (GameData.getInstance().boardAutoSavedData.isNewBoard) {
                    fireGoSelectNumOfPlayerScreenEvent();
                } else {
                    fireShowGroupContinueOrResetEvent();
                }
            }
        });
        groupCenter.addActor(btnOffline);
    }

    public void initGroupTop() {
        groupTop = new Group();
        // groupTop's centre sits half a GroupUser height below the top edge, so the GroupUser
        // placed at (0, 0) lines up with the top of the screen.
        groupTop.setPosition(0, Config.HEIGHT / 2 - GroupUser.SIZE.y / 2, Align.center);

        groupContent.addActor(groupTop);

        // The no-ads button is added to groupTop first, so the buttons added after it draw on top
        // of it.
        initGroupBtnNoAds();

        // Each side button puts an icon, a rope image, a cloud and usually a label into one group,
        // so a single touch handler on the group covers the whole stack.
        btnSetting = new Group();
        btnSetting.setPosition(-Config.WIDTH / 2 + 55, Config.HEIGHT * (-3f / 8f) + 100, Align.center);
        Image item = GUI.createImage(Assets.home.findRegion("setting"));
        btnSetting.addActor(item);
        Image rope = GUI.createImage(Assets.home.findRegion("ropespin"));
        rope.setPosition(0, item.getHeight() / 2, Align.bottom);
        btnSetting.setPosition(-Config.WIDTH / 2 + 55, Config.HEIGHT * (-3f / 8f) + 100, Align.center);
        btnSetting.addActor(rope);
        Image cloud = GUI.createImage(Assets.home.findRegion("cloud"));
        cloud.setPosition(0, 90, Align.center);
        btnSetting.addActor(cloud);
        groupTop.addActor(btnSetting);

        btnLuckySpin = new Group();
        btnLuckySpin.setPosition(Config.WIDTH / 2 - 50, -470, Align.center);
        item = GUI.createImage(Assets.home.findRegion("wheel"));
        item.setPosition(0, 10, Align.center);
        btnLuckySpin.addActor(item);
        rope = GUI.createImage(Assets.home.findRegion("ropespin"));
        rope.setPosition(0, rope.getHeight() / 8 - 10);
        btnLuckySpin.addActor(rope);
        cloud = GUI.createImage(Assets.home.findRegion("cloud"));
        cloud.setPosition(0, 90, Align.center);
        btnLuckySpin.addActor(cloud);
        Label text = GUI.createLabel(Assets.font, Util.getTextLocale("minigame"), 0.4f);
        text.setAlignment(Align.center);
        text.setPosition(0, -40, Align.center);
        btnLuckySpin.addActor(text);

        groupTop.addActor(btnLuckySpin);

        btnOnlineReward = new Group();
        btnOnlineReward.setPosition(Config.WIDTH / 2 - 90, -303, Align.center);
        Image imgGift = GUI.createImage(Assets.home.findRegion("gift"));
        imgGift.setPosition(0, 10, Align.center);
        btnOnlineReward.addActor(imgGift);
        rope = GUI.createImage(Assets.home.findRegion("ropespin"));
        rope.setPosition(0, imgGift.getHeight() / 2);
        btnOnlineReward.addActor(rope);
        text = GUI.createLabel(Assets.font, Util.getTextLocale("reward"), 0.4f);
        text.setAlignment(Align.center);
        text.setPosition(0, -40, Align.center);
        btnOnlineReward.addActor(text);
        cloud = GUI.createImage(Assets.home.findRegion("cloud"));
        cloud.setPosition(0, 90, Align.center);
        btnOnlineReward.addActor(cloud);

        groupTop.addActor(btnOnlineReward);

        btnDailyGift = new Group();
        btnDailyGift.setPosition(Config.WIDTH / 2 - 70, -120, Align.center);
        item = GUI.createImage(Assets.home.findRegion("calendar"));
        item.setPosition(0, 10, Align.center);
        btnDailyGift.addActor(item);
        rope = GUI.createImage(Assets.home.findRegion("ropespin"));
        rope.setPosition(0, item.getHeight() / 2);
        btnDailyGift.addActor(rope);
        cloud = GUI.createImage(Assets.home.findRegion("cloud"));
        cloud.setPosition(0, 90, Align.center);
        btnDailyGift.addActor(cloud);
        text = GUI.createLabel(Assets.font, Util.getTextLocale("daily"), 0.4f);
        text.setAlignment(Align.center);
        text.setPosition(0, -40, Align.center);
        btnDailyGift.addActor(text);

        groupTop.addActor(btnDailyGift);

        groupUser = new GroupUser();
        groupUser.setPosition(0, 0, Align.center);
        groupTop.addActor(groupUser);

        //check to set btnOnlineReward is can not get or not
        if (GameData.getInstance().onlineRewardData.getRewardCounter > GameData.getInstance().remoteConfigData.ONLINE_REWARD_MAX_COUNTER) {
            btnOnlineReward.setColor(new Color(0x777777ff));
            btnOnlineReward.clearListeners();
        } else {
            // Both times are in milliseconds; with a countdown of 300000, a last claim 300000 ms
            // or more ago makes the gift icon shake and jump to show a reward is ready.
            if (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward >= GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN) {
                Tweens.shakeAndJump(imgGift);
            }
        }

        // The avatar uses the handler without the press animation, unlike the other buttons here.
        Events.touchWithoutAnimation(groupUser.groupUserAvatar, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_click_player");
                game.goUserInfo();
            }
        });

        Events.touch(btnSetting, new RunnableAction() {
            @Override
            public void run() {
                groupSettings.show();
            }
        });

        Events.touch(btnDailyGift, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_daily_gift");
                groupDailyGift.show();
            }
        });

        Events.touch(btnOnlineReward, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_watch_video");
                // Each press builds a new reward popup, unlike the other buttons, which show a
                // popup built once in init.
                initGroupGetOnlineReward();
            }
        });

        Events.touch(btnLuckySpin, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_spin");
                groupLuckySpinner.show();
            }
        });
    }


    public void initGroupBottom() {
        groupBottom = new Group();
        // groupBottom sits on the bottom edge, so its children's y values are heights above the
        // bottom of the screen.
        groupBottom.setPosition(0, -Config.HEIGHT / 2, Align.center);
        groupContent.addActor(groupBottom);

        btnShop = new Group();
        Image item = GUI.createImage(Assets.home.findRegion("shop"));
        item.setPosition(0, 35, Align.center);
        Label text = GUI.createLabel(Assets.font, Util.getTextLocale("shop"), 0.4f);
        text.setAlignment(Align.center);
        text.setPosition(0, -15, Align.center);
        btnShop.addActor(item);
        btnShop.addActor(text);
        btnShop.setPosition(-Config.WIDTH / 2 + 130, 242, Align.center);

        groupBottom.addActor(btnShop);

        btnAchievement = new Group();
        item = GUI.createImage(Assets.home.findRegion("achieve"));
        item.setPosition(0, 35, Align.center);
        text = GUI.createLabel(Assets.font, Util.getTextLocale("achieve"), 0.4f);
        text.setAlignment(Align.center);
        text.setPosition(0, -15, Align.center);
        btnAchievement.addActor(item);
        btnAchievement.addActor(text);
        btnAchievement.setPosition(-100, 92, Align.center);

        groupBottom.addActor(btnAchievement);

        btnLeaderBoard = new Group();
        item = GUI.createImage(Assets.home.findRegion("rank"));
        text = GUI.createLabel(Assets.font, Util.getTextLocale("rank"), 0.4f);
        text.setAlignment(Align.center);
        text.setPosition(0, -55, Align.center);
        // The rank icon keeps its default position, so its label is moved down to -55 instead of
        // -15 to clear it.
        btnLeaderBoard.setPosition(100, 130, Align.center);
        btnLeaderBoard.addActor(item);
        btnLeaderBoard.addActor(text);

        groupBottom.addActor(btnLeaderBoard);


        btnMoreGame = new Group();
        item = GUI.createImage(Assets.home.findRegion("moregame"));
        item.setPosition(0, 35, Align.center);
        text = GUI.createLabel(Assets.font, Util.getTextLocale("moreGame"), 0.4f);
        text.setAlignment(Align.center);
        text.setPosition(0, -15, Align.center);
        btnMoreGame.addActor(item);
        btnMoreGame.addActor(text);
        btnMoreGame.setPosition(Config.WIDTH / 2 - 130, 238, Align.center);
        groupBottom.addActor(btnMoreGame);

        Events.touch(btnLeaderBoard, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_top_100");
                game.goLeaderboard();
            }
        });

        Events.touch(btnMoreGame, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_more_game");
                groupMoreGame.show();
            }
        });

        Events.touch(btnShop, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_shop");
                Phase10.getInstance().goShopScreen();
            }
        });

        Events.touch(btnAchievement, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_achievement");
                Phase10.getInstance().goAchievements();
            }
        });

    }

    void initGroupBtnNoAds() {
        // The position is relative to groupTop, whose centre is near the top edge, so the negative
        // half-height brings the button down toward the middle of the screen.
        Vector2 position = new Vector2(-Config.WIDTH / 2 + 80, -Config.HEIGHT / 2 + 100);
        IAPManager.initBtnNoAds(groupTop, position);
    }

    void initGroupBtnDiamondShop() {
        // The position is relative to groupBottom, so this is 100 units in from the left edge and
        // a quarter of the screen height above the bottom.
        Vector2 position = new Vector2(-Config.WIDTH / 2 + 100, Config.HEIGHT / 4);
        IAPManager.initBtnDiamondShop(groupBottom, position);
    }



    public void initGroupGetOnlineReward() {
        // The popup receives this screen so it can call back, for example
        // fireGetOnlineRewardEvent, and it is added to the stage above everything already there.
        GroupGetOnlineReward groupGetOnlineReward = new GroupGetOnlineReward(this);
        stage.addActor(groupGetOnlineReward);
        groupGetOnlineReward.show();
    }

    public void initGroupSettings() {
        groupSettings = new GroupSettings(this);
        stage.addActor(groupSettings);
    }

    public void initGroupMoreGame() {
        groupMoreGame = new GroupMoreGame(this);
        stage.addActor(groupMoreGame);
    }

    public void initGroupDailyGift() {
        groupDailyGift = new GroupDailyGift(this);
        stage.addActor(groupDailyGift);
    }

    public void initGroupContinueOrReset() {
        groupContinueOrReset = new GroupContinueOrReset(this);
        stage.addActor(groupContinueOrReset);
    }

    public void checkConditionToShowGroupDailyGift() {
        //show the daily gift if today's reward has not been claimed yet
        if (!GameData.getInstance().dailyRewardData.isClaimRewardToday) {
            // The show is queued as a 0.01 s delayed action on groupTop, so it runs on a stage
            // update after construction finishes, not inside the constructor.
            groupTop.addAction(Actions.sequence(Actions.delay(0.01f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    groupDailyGift.show();
                    Events.playSound(Assets.openRewardSound);
                }
            })));
        } else {
            //neu khong trinh dien show groupGift thi check iap
            IAPManager.showGroupNoAdsPurchase(false);
        }
    }
    //endregion
    //endregion

    public void initData() {
    }

    //region EVENT FIRE

    public void fireGetOnlineRewardEvent() {
        // Claims the reward in the data first, then repeats the greying check from initGroupTop
        // with the updated counter.
        GameData.getInstance().onlineRewardData.getReward();
        //update btnOnlineReward status
        if (GameData.getInstance().onlineRewardData.getRewardCounter > GameData.getInstance().remoteConfigData.ONLINE_REWARD_MAX_COUNTER) {
            btnOnlineReward.setColor(new Color(0x777777ff));
            btnOnlineReward.clearListeners();
        }

        //reset status and position
        btnOnlineReward.clearActions();
        // A shake action can leave the button turned or moved, so after clearing actions the
        // rotation and the position from initGroupTop are set again.
        btnOnlineReward.setRotation(0);
        btnOnlineReward.setPosition(Config.WIDTH / 2 - 90, -303, Align.center);
    }

    public void showGroupClaimRewardEvent(final double reward) {
        // The reward animation starts at the user panel's position on the stage, and its finish
        // callback refreshes both money and diamonds.
        Vector2 startPosition = Util.getActorPositionOnStage(groupUser);

        GroupClaimReward groupClaimReward = new GroupClaimReward(reward, startPosition,
                new RunnableAction() {
                    @Override
                    public void run() {
                        fireUpdateUserMoneyAndDiamondEvent();
                    }
                }
        );
        stage.addActor(groupClaimReward);
    }

    public void fireGoSelectNumOfPlayerScreenEvent() {
        game.goSelectNumOfPlayerScreen();
    }

    public void fireGoPlayingScreenEvent() {
        // The auto-saved board must be loaded into PlayingData before the switch, so the playing
        // screen resumes the saved game.
        PlayingData.loadDataFromAutoSaved();
        game.goPlaying();
    }

    public void fireShowGroupContinueOrResetEvent() {
        groupContinueOrReset.show();
    }

    public void fireUpdateUserWalletEvent() {
        Events.playSound(Assets.coinStopChangeSound);
        groupUser.updateUserWallet();
    }

    /**
     * Plays the coin sound once, then refreshes both the wallet and the diamond display.
     */
    public void fireUpdateUserMoneyAndDiamondEvent() {
        Events.playSound(Assets.coinStopChangeSound);

        groupUser.updateUserWallet();
        groupUser.updateUserDiamond();
    }

    public void fireGoTutorialScreenEvent() {
        game.goTutorialScreen();
    }

    //endregion

    public void updateUserDiamond() {
        // Refreshes the display without the sound that the fire variants play.
        groupUser.updateUserDiamond();
    }

    public void updateUserCoin() {
        groupUser.updateUserWallet();
    }

    //region FIRE ALERT
    public void alert(String contentText) {
        // The label is built hidden at the screen centre, and the actions below reveal it at alpha
        // 0 before fading it in.
        Label lblAlert = GUI.createLabel(Assets.font, contentText, Color.PINK, 0.5f);

        lblAlert.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        lblAlert.setVisible(false);
        stage.addActor(lblAlert);
        // Two tracks run in parallel: a 0.2 s fade-in, and a 0.5 s sine rise of 20 units, a 1.5 s
        // hold, a 0.2 s fade-out and removal, so each alert lasts about 2.2 s and then leaves the
        // stage.
        lblAlert.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.2f)), Actions.sequence(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 20, Align.center, 0.5f, Interpolation.sine), Actions.delay(1.5f), Actions.alpha(0, 0.2f), new RunnableAction() {
            @Override
            public void run() {
                // actor is the RunnableAction's own actor field, which is the label the action was
                // added to.
                actor.remove();
            }
        })));
    }
    //endregion

    //region EVENT LISTENER

    //region IEventGroupLuckySpinner


    @Override
    public void onGroupLuckySpinnerAlert(String text) {
        // Spinner messages reuse the floating label alert of this screen.
        alert(text);
    }

    //endregion

    public void fireGoWaitingRoomScreenEvent() {
        game.goWaitingRoomScreen();
    }

    public void fireShowGroupJoinWaitingRoomEvent() {

    }
    //endregion
}
