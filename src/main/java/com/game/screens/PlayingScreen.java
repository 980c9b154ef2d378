/*
 * Hosts a game table on two stages that share one viewport. The main stage holds a background, a
 * particle effect and three layers. The overlay stage holds the settings, back-to-menu, score-rule
 * and reward-ad confirmation dialogs. A Handler drives the game through states. Dialogs and the
 * handler call the public fire methods to show groups, change state, decide on interstitial ads or
 * navigate through IScreenProxy. Pausing goes through the static PlayingData.isPause flag: draw
 * stops advancing the main stage while the overlay keeps animating, so dialogs stay live over a
 * frozen table.
 */
package com.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.BaseHandler;
import com.game.classes.Handler;
import com.game.classes.PlayingData;
import com.game.classes.commongroups.GroupConfirmViewRewardAds;
import com.game.classes.playinggroups.GroupBackToMenu;
import com.game.classes.playinggroups.GroupGetMoreMagicCards;
import com.game.classes.playinggroups.GroupPlayingPhase;
import com.game.classes.playinggroups.GroupScoreRule;
import com.game.classes.playinggroups.GroupSelectTargetBlockTurn;
import com.game.classes.playinggroups.GroupSettings;
import com.game.classes.playinggroups.GroupSuggestRating;
import com.game.classes.playinggroups.GroupSummaryGame;
import com.game.classes.playinggroups.GroupTop;
import com.game.classes.shopgroups.GroupShop;
import com.game.data.BackgroundData;
import com.game.data.GameData;
import com.game.management.AdsManager;

import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.sdk.achievements.AchievementsService;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

public class PlayingScreen extends BaseGdxScreen {

    public Stage overlayStage;
    public IScreenProxy game;
    public Handler handler;
    public Group backLayer, middleLayer, frontLayer;

    public Image imgBackground;

    public GroupTop groupTop;
    public GroupSettings groupSettings;
    public GroupBackToMenu groupBackToMenu;
    GroupScoreRule groupScoreRule;
    GroupShop groupShop;
    GroupSummaryGame groupSummaryGame;
    GroupConfirmViewRewardAds groupConfirmViewRewardAds;

    public Boolean isViewRewardAds = false;

    public PlayingScreen(final IScreenProxy game)
    {
        overlayStage = new Stage(viewport);

        // InputMultiplexer asks processors in the order added, so overlay dialogs get touches
        // before the table beneath them.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(overlayStage);
        im.addProcessor(stage);
        Gdx.input.setInputProcessor(im);

        this.game = game;
        init();
    }

    public void init()
    {
        // Order matters. The background is added first so it draws beneath everything. initLayers
        // must run before initGroupTop, which attaches to backLayer. The handler is built last,
        // after every group.
        initBackground();
        initLayers();
        initGroupTop();
        initGroupSettings();
        initGroupBackToMenu();
        initGroupScoreRule();
        initGroupConfirmViewRewardAds();
        initHandler();
    }

    public void initBackground()
    {
        imgBackground = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // Ten pixels larger than the screen and centered, so the image overhangs each edge by 5
        // px.
        imgBackground.setSize(Config.WIDTH+10,Config.HEIGHT+10);
        imgBackground.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        stage.addActor(imgBackground);

        ActorParticleEffect backgroundParticle = new ActorParticleEffect(Assets.flickerEffect,true);
        backgroundParticle.setPosition(Config.CENTER.x,Config.CENTER.y);
        stage.addActor(backgroundParticle);
    }

    public void initLayers()
    {
        backLayer = new Group();
        middleLayer = new Group();
        frontLayer  = new Group();

        // childrenOnly makes these groups pass touches through to their children and never catch
        // any themselves.
        backLayer.setTouchable(Touchable.childrenOnly);
        middleLayer.setTouchable(Touchable.childrenOnly);
        // frontLayer is enabled and sized to the full screen, so it is a hit target in its own
        // right. A touch that lands on none of its children stops at it instead of reaching the
        // back and middle layers.
        frontLayer.setTouchable(Touchable.enabled);
        frontLayer.setSize(Config.WIDTH, Config.HEIGHT);
        frontLayer.setPosition(0,0);

        stage.addActor(backLayer);
        stage.addActor(middleLayer);
        stage.addActor(frontLayer);
    }

    public void initGroupTop()
    {
        groupTop = new GroupTop(this);
        backLayer.addActor(groupTop);
    }

    public void initGroupSettings()
    {
        groupSettings = new GroupSettings(this);
        overlayStage.addActor(groupSettings);
    }

    public void initGroupBackToMenu()
    {
        groupBackToMenu = new GroupBackToMenu(this);
        overlayStage.addActor(groupBackToMenu);
    }

    public void initGroupScoreRule()
    {
        groupScoreRule = new GroupScoreRule();
        overlayStage.addActor(groupScoreRule);
    }

    public void initGroupConfirmViewRewardAds()
    {
        groupConfirmViewRewardAds = new GroupConfirmViewRewardAds();
        overlayStage.addActor(groupConfirmViewRewardAds);
    }

    public void initHandler()
    {
        handler = new Handler(this);
    }

    public void fireShowGroupPlayingPhaseEvent()
    {
        // Whether the auto-saved board is new is handed to the phase animation.
        GroupPlayingPhase groupPlayingPhase = new GroupPlayingPhase(GameData.getInstance().boardAutoSavedData.isNewBoard);
        groupPlayingPhase.initOnCompletePlayingPhase(new Runnable() {
            @Override
            public void run() {
                // Dealing starts only after the phase animation reports completion.
                handler.changeState(Config.STATE_DISTRIBUTE);
            }
        });
        frontLayer.addActor(groupPlayingPhase);
    }

    public void showGroupGetMoreMagicCards()
    {
        GroupGetMoreMagicCards groupGetMoreMagicCards = new GroupGetMoreMagicCards(this);
        stage.addActor(groupGetMoreMagicCards);
        groupGetMoreMagicCards.show();
    }

    public void fireShowGroupSummaryEvent()
    {
        groupSummaryGame = new GroupSummaryGame(this);
        stage.addActor(groupSummaryGame);
        GroupAchievementsItem item = AchievementsService.processAllNewAchievementsItems();
        if(item!=null)
        {
            item.setPosition(Config.WIDTH/2f,Config.HEIGHT - 100);
            item.setOrigin(Align.center);
            item.show();
            frontLayer.addActor(item);
        }
    }

    public void fireContinuePlayEvent()
    {
        fireCheckConditionShowInterstitial();

        // When userData.gameWon equals 2, the rating prompt is shown instead of restarting
        // directly. Its callback calls goPlaying afterwards.
        if(GameData.getInstance().userData.gameWon == 2) {
            fireShowGroupSuggestRatingEvent();
            return;
        }

        game.goPlaying();
    }

    /**
     * Scans the bet list from the last entry down and keeps the first bet the wallet can cover at
     * bet × multiplier. For example, with bets 100, 500 and 1000, a multiplier of 10 and a wallet
     * of 6000: 10000 is too much, 5000 fits, so 500 is chosen. With a wallet of 500, no bet fits
     * and the first entry is used.
     */
    public void findHighestBetMoneyCanPlay()
    {
        boolean canBet = false;

        for(int i = Config.ARR_BET_MONEY.size()-1;i>=0;i--)
        {
            if(GameData.getInstance().userData.wallet>=Config.ARR_BET_MONEY.get(i)*GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START)
            {
                PlayingData.betMoney = Config.ARR_BET_MONEY.get(i);
                canBet = true;
                break;
            }
        }

        if(canBet==false)
        {
            PlayingData.betMoney = Config.ARR_BET_MONEY.get(0);
        }
    }

    public void fireConfirmQuitEvent()
    {
        // In the init state the game quits at once. Otherwise the dialog shows the end-of-game
        // score plus the current score for the main player.
        if(handler.state!=Config.STATE_INIT)
        {
            double scoreMain = BaseHandler.players[PlayingData.mainPlayerIndex].calculateScoreOnCompleteGame();
            double totalMoney = scoreMain + BaseHandler.players[PlayingData.mainPlayerIndex].score;

            groupBackToMenu.updateLabelMoney(totalMoney);
            groupBackToMenu.show();
        }
        else
        {
            fireQuitGameEvent();
        }
    }

    public void fireShowGroupScoreRuleEvent()
    {
        groupScoreRule.show();
    }

    public void fireQuitGameEvent()
    {
        // isPause is static. Clearing it before leaving keeps the next playing screen from
        // starting with its main stage frozen in draw.
        PlayingData.isPause = false;
        fireCheckConditionShowInterstitial();
        game.goHomeScreen();
        // The event name carries the number of games played, so quits are counted per game index.
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("quit_game_menu_at_"+PlayingData.gamePlayedCounter);
    }

    public void fireSelectModeEvent()
    {
        PlayingData.isPause = false;
        fireCheckConditionShowInterstitial();
        game.goSelectNumOfPlayerScreen();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("quit_to_select_mode_at_"+PlayingData.gamePlayedCounter);
    }

    public void fireOpenGroupSettingsEvent()
    {
        // Freezes the main stage's actions. The settings group lives on the overlay, so it still
        // animates.
        PlayingData.isPause = true;
        groupSettings.show();
    }

    public void fireShowGroupSuggestRatingEvent()
    {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                game.goPlaying();
            }
        };

        GroupSuggestRating groupSuggestRating = new GroupSuggestRating(this,callback);
        stage.addActor(groupSuggestRating);
        groupSuggestRating.show();
    }


    public void fireShowShopEvent() {
        // The shop is built on first use and reused afterwards. Its close callback only hides it.
        // It sits on the main stage, so it does not animate while paused.
        if (groupShop == null) {
            groupShop = new GroupShop(new Runnable() {
                @Override
                public void run() {
                    groupShop.setVisible(false);
                }
            });
            groupShop.setVisible(false);
            stage.addActor(groupShop);
        }

        groupShop.setVisible(true);
    }

    public void fireGetMagicCardsEvent()
    {
        // The flag must be set before the state change so the handler sees it when dealing starts.
        handler.isAddWildAndSkipCardForPlayer = true;
        handler.changeState(Config.STATE_DISTRIBUTE);
    }

    public void firePlayWithoutMagicCardsEvent()
    {
        handler.changeState(Config.STATE_DISTRIBUTE);
    }

    public void fireCheckConditionShowInterstitial()
    {
        // No interstitial follows a game in which a reward ad was watched. When gamePlayedCounter
        // is 1 the forced variant is used, otherwise the ordinary one.
        if(isViewRewardAds==false)
        {
            if(PlayingData.gamePlayedCounter ==1)
            {
                AdsManager.forceShowInterstitialAds();
            }
            else
            {
                AdsManager.showInterstitialAds();
            }
        }
    }

    public void fireShowGroupConfirmRedistributeEvent()
    {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                acceptViewVideoToRedistribute();
            }
        };
        groupConfirmViewRewardAds.setTypeAndCallback(GroupConfirmViewRewardAds.TYPE_REDISTRIBUTE,callback);
        // Pauses the table while the confirmation dialog shows on the overlay. Accepting routes to
        // the handler through acceptViewVideoToRedistribute.
        PlayingData.isPause = true;
        groupConfirmViewRewardAds.show();
    }

    public void fireShowGroupSelectTargetBlockTurnEvent()
    {
        GroupSelectTargetBlockTurn groupSelectTargetBlockTurn = new GroupSelectTargetBlockTurn(this);
        frontLayer.addActor(groupSelectTargetBlockTurn);
    }

    public void acceptViewVideoToRedistribute()
    {
        handler.acceptViewVideoToRedistribute();
    }

    /**
     * Builds a temporary message at screen center on frontLayer. It fades in over 0.2 s while
     * rising 20 px over 0.5 s, holds for 1.5 s, fades out over 0.2 s and then removes itself.
     * Because it is on the main stage, it freezes while paused.
     */
    public void alert(String message)
    {
        Group groupAlert = new Group();

        Label label = GUI.createLabel(Assets.font,message,Config.COLOR_WHITE,0.5f);
        groupAlert.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        label.setPosition(0,0,Align.center);
        groupAlert.addActor(label);

        groupAlert.setVisible(false);
        frontLayer.addActor(groupAlert);

        // The two sequences on the group run at the same time: one handles visibility and alpha,
        // the other handles movement, the wait, the fade-out and the removal.
        groupAlert.addAction(sequence(alpha(0),visible(true),alpha(1,0.2f)));
        groupAlert.addAction(sequence(moveToAligned(Config.CENTER.x,Config.CENTER.y+20,Align.center,0.5f, Interpolation.sine),delay(1.5f),alpha(0,0.2f),new RunnableAction(){
            @Override
            public void run() {
                // actor is the group this action is attached to, so the alert removes only itself.
                actor.remove();
            }
        }));

    }

    @Override
    public void update() {
        handler.update();
    }


    @Override
    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // When paused, the main stage is still drawn every frame, but its actions and particles
        // stop advancing.
        if(PlayingData.isPause==false) {
            stage.act(Gdx.graphics.getDeltaTime());
        }
        stage.draw();

        // Draw overlay stage
        overlayStage.act(Gdx.graphics.getDeltaTime());
        overlayStage.draw();
    }

    @Override
    public void dispose() {
        // The base screen handles its own stage; the overlay stage is created here, so it is
        // disposed here.
        super.dispose();
        overlayStage.dispose();
    }
}
