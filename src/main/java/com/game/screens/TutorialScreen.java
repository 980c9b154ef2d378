/*
 * Runs an interactive tutorial as a step machine driven by the integer tutorialStep. Steps 1 to 4
 * advance when the player touches a full-screen front layer. Later steps advance through public
 * fire methods called on game events such as drawing a card, ending a turn or placing a card into
 * a phase; each advance highlights or unlocks specific cards, then moves the tutorial box to its
 * next page. Two stages share the viewport: the game stage, which stops animating while paused,
 * and an overlay stage for the settings panel, which keeps animating. Skipping or finishing leads
 * to the playing or home screen.
 */
package com.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.BaseHandler;
import com.game.classes.PlayingData;
import com.game.classes.tutorialgroups.GroupCompleteTutorial;
import com.game.classes.tutorialgroups.GroupSettings;
import com.game.classes.tutorialgroups.GroupTutorialBox;
import com.game.classes.tutorialgroups.TutorialHandler;
import com.game.data.BackgroundData;
import com.game.data.GameData;
import com.game.management.AdsManager;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class TutorialScreen extends BaseGdxScreen {

    public Group backLayer;
    public Group middleLayer;
    public Group frontLayer;
    /**
     * Current tutorial step: 0 after init, 1 only after fireStartTutorialEvent, and up to 13,
     * where the next end of turn shows the completion panel. Each handler acts only on the
     * specific values it checks and ignores any other.
     */
    public Integer tutorialStep;
    public Group btnSkip;
    public Image btnSetting;
    GroupTutorialBox groupTutorialBox;
    TutorialHandler tutorialHandler;

    GroupSettings groupSettings;

    public IScreenProxy game;

    /**
     * Field initializers run after the superclass constructor, so the inherited viewport already
     * exists when this overlay stage is built on it.
     */
    public Stage overlayStage = new Stage(viewport);

    public TutorialScreen(IScreenProxy game){
        // The overlay stage is added first, so it sees each input event before the game stage and
        // the settings panel can take touches over the board.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(overlayStage);
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        // This changes the shared font's data, so markup tags are parsed in every label drawn with
        // Assets.font, not only on this screen.
        Assets.font.getData().markupEnabled = true;

        this.game = game;
        init();
    }

    /**
     * The order matters: the layers must exist before the tutorial box is added to the front
     * layer. The top buttons are added after the layers, so they sit above the front layer and
     * still get touches. tutorialStep is set last, so the front-layer handler sees 0 and does
     * nothing until the tutorial is started.
     */
    public void init(){

        PlayingData.resetDataForTutorial();

        initBackground();

        initLayers();

        initGroupBoxTutorial();

        initGroupTop();

        initGroupSettings();

        initHandler();

        tutorialStep = 0;
    }

    public void initBackground(){
        // The image is 10 units larger than the screen and centred, so it overhangs each edge by 5
        // and no edge shows at the borders.
        Image background = GUI.createImage(BackgroundData.backgrounds.get("bg1"), Config.WIDTH + 10, Config.HEIGHT + 10);
        background.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        stage.addActor(background);
    }

    public void initLayers(){
        backLayer = new Group();
        middleLayer = new Group();
        frontLayer = new Group();
        // The back and middle layers never catch touches themselves, only through their children.
        // The front layer is touchable and sized to the whole screen, so during the introductory
        // steps a tap anywhere lands on it.
        backLayer.setTouchable(Touchable.childrenOnly);
        middleLayer.setTouchable(Touchable.childrenOnly);
        frontLayer.setTouchable(Touchable.enabled);
        frontLayer.setSize(Config.WIDTH, Config.HEIGHT);
        frontLayer.setPosition(0,0);
        stage.addActor(backLayer);
        stage.addActor(middleLayer);
        stage.addActor(frontLayer);

        // a touch anywhere on the front layer advances the introductory steps
        Events.touchOnly(frontLayer, new RunnableAction(){
            // Steps 1 to 3 each advance by one page. At step 4 the draw and discard piles are
            // highlighted and the front layer stops catching touches itself, so taps reach the
            // board for the draw in step 5. Step 6 here moves to 7 the same way. All other steps
            // are ignored.
            public void run(){
                System.out.println("touch front");
                if(tutorialStep == 1){
                    tutorialStep = 2;
                    groupTutorialBox.nextStep();
                }else if(tutorialStep == 2){
                    tutorialStep = 3;
                    groupTutorialBox.nextStep();
                }else if(tutorialStep == 3){
                    tutorialStep = 4;
                    groupTutorialBox.nextStep();
                }else if(tutorialStep == 4){
                    tutorialStep = 5;
                    groupTutorialBox.nextStep();
                    BaseHandler.highlightDiscardAndDrawPiles();
                    frontLayer.setTouchable(Touchable.childrenOnly);
                } else if(tutorialStep == 6){
                    tutorialStep = 7;
                    groupTutorialBox.nextStep();
                    frontLayer.setTouchable(Touchable.childrenOnly);
                }
            }
        });
    }

    public void initGroupBoxTutorial(){
        groupTutorialBox = new GroupTutorialBox();
        frontLayer.addActor(groupTutorialBox);
    }

    public void initGroupTop(){
        // BTN Setting
        btnSetting = GUI.createImage(Assets.common.findRegion("btnSetting"));
        // With right alignment, the button's right edge is 20 units from the screen's right side.
        // Its centre is half an icon height plus 20 below the top.
        btnSetting.setPosition(Config.WIDTH - 20,
                Config.HEIGHT - Config.BTN_ICON_SIZE.y/2 - 20,
                Align.right);
        stage.addActor(btnSetting);

        Events.touch(btnSetting, new RunnableAction() {
            @Override
            public void run() {
                // Setting the pause flag stops the game stage's act in draw. The overlay stage
                // still acts, so the settings panel can animate.
                PlayingData.isPause = true;
                groupSettings.show();
            }
        });

        // BTN Skip
        btnSkip = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.locale.get("skipTutorial"), Config.BTN_SIZE.x, Config.BTN_SIZE.y,
                Assets.font, 0.45f);
        // The button's centre is half a button width plus 20 from the left and half a button
        // height plus 20 below the top. This puts its corner about 20 units inside the top-left of
        // the screen.
        btnSkip.setPosition(Config.BTN_SIZE.x/2 + 20,
                Config.HEIGHT - Config.BTN_SIZE.y/2 - 20,
                Align.center);
        stage.addActor(btnSkip);

        Events.touch(btnSkip, new RunnableAction() {
            @Override
            public void run() {
                skipTutorial();
            }
        });
    }

    public void initGroupSettings(){
        groupSettings = new GroupSettings(this);
        overlayStage.addActor(groupSettings);
    }

    public void initHandler(){
        tutorialHandler = new TutorialHandler(this);
    }

    /**
     * A first-time player who skips is sent into a game, and that path also marks the tutorial
     * complete. A player who had already completed it is sent home, possibly after an
     * interstitial.
     */
    public void skipTutorial(){
        // not complete tutorial initially
        if(!GameData.getInstance().settingsData.isCompleteTutorial){
            fireGoPlayingScreenEvent();
        }
        // else go back to home screen
        else{
            fireCheckConditionShowInterstitial();
            fireGoHomeScreenEvent();
        }
    }
    // FIRE EVENTS
    public void fireCheckConditionShowInterstitial(){
        // While the played counter is exactly 1 the interstitial is forced. Otherwise the normal
        // show call is used.
        if(PlayingData.gamePlayedCounter == 1){
            AdsManager.forceShowInterstitialAds();
        }else{
            AdsManager.showInterstitialAds();
        }
    }
    public void fireStartTutorialEvent(){
        // Sets step 1 so that the next front-layer tap moves to 2, then reveals the box on its
        // first page.
        tutorialStep = 1;
        groupTutorialBox.nextStep();
        groupTutorialBox.show();
    }
    public void fireEndTurnEvent(){
        // At step 6, an end of turn that is not the main player's only hides the box. The main
        // player's turn moves to step 7: drawing from the draw pile is turned off and the piles
        // are highlighted. At step 13 the completion panel is shown.
        if(tutorialStep == 6){
            if(BaseHandler.currentTurn != PlayingData.mainPlayerIndex){
                groupTutorialBox.hide();
            }else{
                tutorialStep = 7;
                tutorialHandler.disableDrawFromDrawPile();
                BaseHandler.highlightDiscardAndDrawPiles();
                groupTutorialBox.nextStep();
            }
        }
        // end
        else if(tutorialStep == 13){
            // complete tutorial
            fireShowGroupCompleteTutorialEvent();
        }
    }
    public void firePlayerDrawCardEvent(){
        if(tutorialStep == 5){
            tutorialStep = 6;
            // At step 5 the main player can no longer drop cards into a phase, and card 5 is
            // highlighted. At step 7 the values 7 to 10 are highlighted and made draggable, to
            // guide the next phase.
            BaseHandler.players[PlayingData.mainPlayerIndex].phaseManager.setEnableDrop(false);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(5);
            groupTutorialBox.nextStep();
        }else if(tutorialStep == 7){
            tutorialStep = 8;
            // highlight 7, 8, 9, 10
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(7);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(8);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(9);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(10);
            // enable drag 7, 8, 9, 10
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.enableDrag(7);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.enableDrag(8);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.enableDrag(9);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.enableDrag(10);

            groupTutorialBox.nextStep();
        }
    }
    public void fireConfirmCompletePhaseEvent(){
        // This sets the step to 9 with no check of the current step, so it must only be called at
        // the right point in the tutorial.
        tutorialStep = 9;
        groupTutorialBox.nextStep();
    }
    public void fireCompletePhaseEvent(){
        // Like the confirm event, this sets the step unconditionally, to 10, and unlocks card 11
        // for the next placement.
        tutorialStep = 10;
        BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(11);
        BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.enableDrag(11);
        groupTutorialBox.nextStep();
    }
    public void firePlaceCardToPhaseEvent(){
        // At step 8 each placement only hides the pointing hand and the step stays at 8. Steps 10,
        // 11 and 12 each advance by one and unlock one further card: 14, 1 and 4.
        if(tutorialStep == 8){
            groupTutorialBox.hand1.setVisible(false);
        }else if(tutorialStep == 10){
            tutorialStep = 11;
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(14);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.enableDrag(14);
            groupTutorialBox.nextStep();
        }else if(tutorialStep == 11){
            tutorialStep = 12;
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(1);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.enableDrag(1);
            groupTutorialBox.nextStep();
        }else if(tutorialStep == 12){
            tutorialStep = 13;
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.highlight(4);
            BaseHandler.players[PlayingData.mainPlayerIndex].groupCardSet.cardSet.enableDrag(4);
            groupTutorialBox.nextStep();
        }
    }
    public void fireHideHandTutorialEvent(){
        groupTutorialBox.hand1.setVisible(false);
        groupTutorialBox.hand2.setVisible(false);
    }
    public void fireShowGroupCompleteTutorialEvent(){
        // The panel is added to the game stage, not to a layer, so it draws above everything
        // placed earlier. It is built fresh on each call.
        GroupCompleteTutorial groupCompleteTutorial = new GroupCompleteTutorial(this);
        stage.addActor(groupCompleteTutorial);
    }
    public void fireGoPlayingScreenEvent(){
        // The tutorial is marked complete before leaving, so a later skip goes the home route. The
        // analytics event name carries the user's games-played count as a suffix.
        GameData.getInstance().settingsData.completeTutorial();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);

        AdsManager.forceShowInterstitialAds();
        // A new game always starts at the first bet amount in the configured list.
        PlayingData.betMoney = Config.ARR_BET_MONEY.get(0);
        PlayingData.resetDataForNewGame();

        game.goPlaying();
    }
    public void fireGoHomeScreenEvent(){
        game.goHomeScreen();
    }
    // OTHERS
    public void alert(String message){
        // create alert
        Group groupAlert = new Group();
        Label label = GUI.createLabel(Assets.font, message, Config.COLOR_WHITE, 0.5f);
        // The group is centred on the screen with a zero-size label centred on its origin. It
        // starts hidden so it does not flash at full alpha before the fade.
        groupAlert.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        label.setPosition(0,0,Align.center);
        groupAlert.addActor(label);
        groupAlert.setVisible(false);
        frontLayer.addActor(groupAlert);

        // The two sequences run in parallel. The fade-in takes 0.2s while the drift of 20 units up
        // takes 0.5s. The alert then holds for 1.5s and fades for 0.2s, so it is gone about 2.2s
        // after being created.
        groupAlert.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1, 0.2f)
        ));

        groupAlert.addAction(Actions.sequence(
                Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 20, Align.center, 0.5f, Interpolation.sine),
                Actions.delay(1.5f),
                Actions.alpha(0, 0.2f),
                new RunnableAction(){
                    public void run() {
                        // actor is the group this action runs on, which is groupAlert.
                        actor.remove();
                    }
                }
        ));
    }
    @Override
    public void update() {

        tutorialHandler.update();
    }

    @Override
    public void draw() {

        // The colour buffer is cleared every frame, even while paused, so the game stage is
        // redrawn frozen beneath the overlay.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if(!PlayingData.isPause){
            stage.act(Gdx.graphics.getDeltaTime());
        }

        stage.draw();

        overlayStage.act(Gdx.graphics.getDeltaTime());
        overlayStage.draw();
    }

    @Override
    public void dispose() {
        super.dispose();
        // The overlay stage is built by this class, so it is disposed here alongside the base
        // class cleanup.
        overlayStage.dispose();
    }
}
