/*
 * Builds the end-of-game summary for the main player: a full-screen background, then a centered
 * container holding the dialog, the user panel, a nearby leaderboard, a victory or defeat title
 * and sticker, the wallet change and a row of buttons. The constructor reads the main player's win
 * flag and wallet change before calling init, and every later init step branches on those two
 * values. The dialog must be created first because half its height positions the leaderboard,
 * title and buttons. The buttons hand navigation back to the PlayingScreen, and the rewarded-ad
 * button credits the wallet and plays a claim animation on the stage.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Events;
import com.game.classes.BaseHandler;
import com.game.classes.PlayingData;
import com.game.classes.commongroups.GroupClaimReward;
import com.game.classes.commongroups.GroupUser;
import com.game.data.GameData;
import com.game.screens.PlayingScreen;

import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardAround;
import core.sdk.platform.PlatformProxy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.game.Config.BTN_SIZE;
import static com.game.Config.CENTER;
import static com.game.Config.HEIGHT;
import static com.game.Config.WIDTH;

public class GroupSummaryGame extends Group {
    public Image background;
    public Group container;
    public Image dialog;
    public GroupUser groupUser;
    public Group groupTitle;
    public Group groupSticker;
    public Group groupUserWallet;
    public Group groupButtons;
    public GroupLeaderboardAround groupLeaderboardAround;
    /**
     * Null until init reads it from the dialog image, and the layout methods unbox it, so any of
     * them called before init would throw a NullPointerException.
     */
    Float HALF_DIALOG_HEIGHT;
    /**
     * Height reserved for the leaderboard block at the dialog's bottom; the button row is stacked
     * on top of it using this value and the bottom padding.
     */
    Float LEADERBOARD_BACKGROUND_HEIGHT = 211f;
    Float GROUP_BOTTOM_PADDING = 60f;

    public PlayingScreen screen;
    public Label labelWallet;

    /**
     * Both result fields are copied once in the constructor, so later changes to the player record
     * do not affect this screen.
     */
    public boolean isMainPlayerWin;
    public Double walletChange;

    public GroupSummaryGame(PlayingScreen screen) {
        this.screen = screen;
        // Read before init so that the title, sticker and ad-reward logic see the final outcome of
        // the game.
        this.isMainPlayerWin = BaseHandler.players[PlayingData.mainPlayerIndex].isWin;
        this.walletChange = BaseHandler.players[PlayingData.mainPlayerIndex].walletChange;
        init();
    }

    public void init() {
        background = GUI.createImage(Assets.bg1, WIDTH, HEIGHT);
        background.setPosition(CENTER.x, CENTER.y, Align.center);
        this.addActor(background);

        container = new Group();
        container.setPosition(CENTER.x, CENTER.y, Align.center);
        this.addActor(container);

        dialog = GUI.createImage(Assets.dialog);
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);
        // Must be set here, before the leaderboard and initContent, since both compute positions
        // from it.
        HALF_DIALOG_HEIGHT = dialog.getHeight() / 2;

        initGroupUser();
        groupLeaderboardAround = new GroupLeaderboardAround();
        // Puts the leaderboard's center 211 / 2 + 60 = 165.5 above the dialog's bottom edge, so
        // its bottom edge sits 60 above the dialog's bottom.
        groupLeaderboardAround.setPosition(0, -HALF_DIALOG_HEIGHT + LEADERBOARD_BACKGROUND_HEIGHT / 2 + GROUP_BOTTOM_PADDING, Align.center);
        container.addActor(groupLeaderboardAround);

        initContent();
    }

    public void initGroupUser() {
        groupUser = new GroupUser();
        // The container sits at the screen center, so these coordinates are relative to the
        // center: the panel is centered one panel width in from the left edge and 25 below the top
        // edge.
        groupUser.setPosition(-WIDTH / 2 + GroupUser.SIZE.x, HEIGHT / 2 - GroupUser.SIZE.y / 2 - 25, Align.center);
        container.addActor(groupUser);
    }

    public void initContent() {
        initGroupTitle();
        initGroupSticker();
        initGroupUserWallet();
        initGroupButtons();
    }

    public void initGroupTitle() {
        Image imgTitle;
        groupTitle = new Group();
        // The title is centered 100 below the dialog's top edge, and its label is drawn over the
        // title image at the group origin.
        groupTitle.setPosition(0, HALF_DIALOG_HEIGHT - 100, Align.center);
        container.addActor(groupTitle);
        if (isMainPlayerWin) {
            imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        } else {
            imgTitle = GUI.createImage(Assets.common.findRegion("defeatdialogtitle"));
        }
        groupTitle.addActor(imgTitle);

        Label labelTitle;
        if (isMainPlayerWin) {
            labelTitle = GUI.createLabel(Assets.font, Util.getTextLocale("victory"), 0.6f);
        } else {
            labelTitle = GUI.createLabel(Assets.font, Util.getTextLocale("defeat"), 0.6f);
        }
        labelTitle.setPosition(0, 0, Align.center);
        groupTitle.addActor(labelTitle);
    }

    public void initGroupSticker() {
        groupSticker = new Group();
        // The sticker is centered one sixth of the dialog height above the container center.
        groupSticker.setPosition(0, dialog.getHeight() / 6, Align.center);
        container.addActor(groupSticker);
        if (isMainPlayerWin) {
            Events.playSound(Assets.openRewardSound);
            initVictoryStickerEffect();
        } else {
            initDefeatStickerEffect();
        }
    }

    /**
     * Victory look: two light images spin in opposite directions forever, one full turn every 8
     * seconds, behind a trophy that pops in, plus five twinkling stars.
     */
    void initVictoryStickerEffect() {
        final Image imgEffectLight1 = GUI.createImage(Assets.summary.findRegion("yellowlight"));
        imgEffectLight1.setPosition(0, 70, Align.center);
        groupSticker.addActor(imgEffectLight1);
        imgEffectLight1.addAction(
                forever(Actions.rotateBy(360, 8))
        );

        final Image imgEffectLight2 = GUI.createImage(Assets.summary.findRegion("redlight"));
        imgEffectLight2.setPosition(0, 70, Align.center);
        groupSticker.addActor(imgEffectLight2);
        imgEffectLight2.addAction(
                forever(Actions.rotateBy(-360, 8))
        );

        final Image imgSticker = GUI.createImage(Assets.summary.findRegion("trophy"));
        imgSticker.setOrigin(Align.center);
        imgSticker.setScale(0.8f);
        groupSticker.addActor(imgSticker);
        // The sequence snaps the scale to zero and then grows the trophy to full size in half a
        // second with an overshoot; the centered origin makes it grow from its middle.
        imgSticker.addAction(
                sequence(
                        scaleTo(0, 0),
                        scaleTo(1f, 1f, 0.5f, Interpolation.swingOut)
                )
        );

        ///////////////////// init star effects ////////////////////////////////////////
        for(int i = 0; i < 5; i++){
            initStarEffect();
        }
    }

    void initStarEffect(){
        Image effectLight = GUI.createImage(Assets.summary.findRegion("lighteffect"));
        // Each star starts at a random point between -100 and 100 horizontally and -70 and 150
        // vertically around the sticker center.
        effectLight.setPosition(Util.getRandomNumberInRange(-100,100), Util.getRandomNumberInRange(-70,150), Align.center);
        groupSticker.addActor(effectLight);

        runStartEffect(effectLight);
    }

    /**
     * The random scale and durations are drawn once, when the action is built, so each star
     * repeats the same pulse every loop. Only its position is re-randomized, in the run step that
     * comes after it has shrunk to zero, so the jump is never visible.
     */
    void runStartEffect(final Actor actor){
        actor.addAction(
            forever(sequence(
                    scaleTo(Util.getRandomFloatNumberInRange(0.5f,1.5f), Util.getRandomFloatNumberInRange(0.5f,1.5f), Util.getRandomFloatNumberInRange(0.5f,1f)),
                    scaleTo(0, 0, Util.getRandomFloatNumberInRange(0.5f,1f)),
                    run(new Runnable() {
                        @Override
                        public void run() {
                            actor.setPosition(Util.getRandomNumberInRange(-100,100), Util.getRandomNumberInRange(-70,150), Align.center);
                        }
                    })
            ))
        );
    }

    /**
     * Defeat look: a single static image at 80% scale, with no sound and no animation.
     */
    void initDefeatStickerEffect() {
        final Image imgSticker = GUI.createImage(Assets.summary.findRegion("defeat"));
        imgSticker.setOrigin(Align.center);
        imgSticker.setScale(0.8f);
        groupSticker.addActor(imgSticker);
    }

    public void initGroupUserWallet() {
        groupUserWallet = new Group();
        groupUserWallet.setPosition(0, -dialog.getHeight()/10, Align.center);
        container.addActor(groupUserWallet);

        // Shows the raw wallet change in short money form, with the coin icon 100 to its right on
        // the same row.
        final Label walletLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(walletChange), Color.ORANGE, 0.7f);
        walletLabel.setPosition(150, 220, Align.center);
        groupUserWallet.addActor(walletLabel);

        Image icoWallet = GUI.createImage(Assets.common.findRegion("coin"), 50, 50);
        icoWallet.setPosition(250, 220, Align.center);
        groupUserWallet.addActor(icoWallet);

        Tweens.fadeIn(groupUserWallet, 2, 1f);
    }

    public void initGroupButtons() {
        groupButtons = new Group();
        // Places the button row 20 above the leaderboard's top edge, which lies 60 + 211 above the
        // dialog's bottom.
        groupButtons.setPosition(0, -HALF_DIALOG_HEIGHT + LEADERBOARD_BACKGROUND_HEIGHT + GROUP_BOTTOM_PADDING + 20, Align.center);
        container.addActor(groupButtons);

        Group btnAds;
        double walletForAds;
        // A winner is offered the same amount again, and a loser is offered back half the loss: a
        // change of -1000 gives +500, a change of 1000 gives +1000.
        if (isMainPlayerWin) {
            walletForAds = walletChange;
        } else {
            walletForAds = Math.abs(walletChange/2);
        }
        btnAds = GUI.createButton(
                Assets.common.findRegion("btnAds"),
                String.format("+%s", Util.convertMoneyToShortString(walletForAds)),
                BTN_SIZE.x,
                BTN_SIZE.y,
                Assets.font,
                0.5f
        );
        btnAds.setPosition(0, 110, Align.center);
        groupButtons.addActor(btnAds);
        GUI.updateGroupAdsRewardStatus(btnAds);

        // A final copy is needed because walletForAds is assigned in two branches, so the
        // anonymous classes below cannot capture it directly.
        final double walletForAds2 = walletForAds;
        // Tapping starts a rewarded ad: the first runnable runs when the reward is granted, the
        // second when the ad fails, and a thrown exception shows a separate cannot-load message.
        Events.touch(btnAds, new RunnableAction() {
            @Override
            public void run() {
                try {
                    PlatformProxy.getInstance().adsController.forceShowRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_x2_sumary");
                            // The wallet is credited in the game data before the animation starts,
                            // and the button is then removed so the reward cannot be claimed twice
                            // from this summary.
                            GameData.getInstance().userData.changeWallet(walletForAds2);
                            showGroupClaimRewardEvent(walletForAds2);
                            groupButtons.removeActor(btnAds);
                            screen.isViewRewardAds = true;
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            screen.alert(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch (Exception e) {
                    screen.alert(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });

        Image imgBtnHome = GUI.createImage(Assets.summary.findRegion("btnHome"));
        // The four icons sit 120 apart at x = -180, -60, 60 and 180, symmetric about the center,
        // and the ad button sits 110 above them.
        imgBtnHome.setPosition(-180, 0, Align.center);
        groupButtons.addActor(imgBtnHome);
        Events.touch(imgBtnHome, new RunnableAction() {
            @Override
            public void run() {
                screen.fireQuitGameEvent();
            }
        });

        Image imgBtnShop = GUI.createImage(Assets.summary.findRegion("shop"));
        imgBtnShop.setPosition(-60, 0, Align.center);
        groupButtons.addActor(imgBtnShop);
        Events.touch(imgBtnShop, new RunnableAction() {
            @Override
            public void run() {
                screen.fireShowShopEvent();
            }
        });

        Image imgBtnMenu = GUI.createImage(Assets.summary.findRegion("menu"));
        imgBtnMenu.setPosition(60, 0, Align.center);
        groupButtons.addActor(imgBtnMenu);
        Events.touch(imgBtnMenu, new RunnableAction() {
            @Override
            public void run() {
                screen.fireSelectModeEvent();
            }
        });

        Image imgBtnReplay = GUI.createImage(Assets.summary.findRegion("replay"));
        imgBtnReplay.setPosition(180, 0, Align.center);
        groupButtons.addActor(imgBtnReplay);
        Events.touch(imgBtnReplay, new RunnableAction() {
            @Override
            public void run() {
                // Logs a start event whose name ends with the current count of games played, then
                // asks the screen to start the next game.
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);
                screen.fireContinuePlayEvent();
            }
        });

        Tweens.fadeIn(groupButtons, 2, 1.25f);
    }


    /**
     * Adds the claim animation to the screen's stage rather than to this group, so the position is
     * given in stage coordinates near the top-left user panel. When GroupClaimReward runs the
     * callback, it plays the coin stop sound and refreshes the user panel's wallet.
     */
    public void showGroupClaimRewardEvent(double amount) {
        Vector2 position = new Vector2(GroupUser.SIZE.x, HEIGHT - GroupUser.SIZE.y / 2f + 20);
        GroupClaimReward rewardEvent = new GroupClaimReward(amount, position, new RunnableAction() {
            @Override
            public void run() {
                Events.playSound(Assets.coinStopChangeSound);
                groupUser.updateUserWallet();
            }
        });
        screen.stage.addActor(rewardEvent);
    }
}
