/*
 * Builds the end-of-tutorial victory dialog and, through its single button, passes control back to
 * the owning TutorialScreen. The constructor calls init, which adds a background and a centered
 * container holding the dialog image, records half the dialog's height, and then runs initContent.
 * initContent adds the title, the animated trophy sticker, the congratulation text and one button,
 * in that order. All content is positioned relative to the dialog's center. Which button appears
 * depends on the saved isCompleteTutorial flag, and each button's touch handler calls the matching
 * screen method.
 */
package com.game.classes.tutorialgroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.game.screens.TutorialScreen;

import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;

public class GroupCompleteTutorial extends Group {
    
    public Image background;
    public Group container;
    public Image dialog;
    public Group groupTitle;
    public Group groupButtons;
    public Group groupSticker;
    public Group groupCongrat;
    /**
     * Boxed Float set once in init from the dialog height and read by initGroupTitle. It must be
     * assigned before initContent runs, because unboxing it while still null would throw.
     */
    Float HALF_DIALOG_HEIGHT;
    
    public Group btnGoPlaying; /** Go to playing screen */
    public Group btnGoHome; /** Back to home screen */
    
    public TutorialScreen screen;
    
    public GroupCompleteTutorial(TutorialScreen screen) {
        this.screen = screen;
        init();
    }
    
    /**
     * Init the dialog GUI
     */
    public void init() {
        // Background
        background = GUI.createImage(Assets.bg1, Config.WIDTH, Config.HEIGHT);
        // Align.center makes the given point the image's middle, so the screen-sized background is
        // centered on Config.CENTER.
        background.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(background);
        
        // Dialog
        container = new Group();
        // Children of the container use its origin, and the dialog is centered on (0,0), so every
        // offset below is measured from the dialog's middle.
        container.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(container);
        
        dialog = GUI.createImage(Assets.dialog);
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);

        // Computed after the dialog image exists and before initContent, which relies on it to
        // place the title near the dialog's top edge.
        HALF_DIALOG_HEIGHT = dialog.getHeight()/2;
        
        // Init dialog content
        initContent();
    }
    
    public void initContent() {    
        // Each later group is drawn above the earlier ones, so the buttons added last sit on top
        // of the sticker effects.
        initGroupTitle();
        initGroupSticker();
        initGroupCongrat();
        initGroupButtons();
    }
    
    /**
     * Init group title
     */
    public void initGroupTitle() {
        groupTitle = new Group();
        // Places the title 100 units below the dialog's top edge.
        groupTitle.setPosition(0, HALF_DIALOG_HEIGHT - 100, Align.center);
        container.addActor(groupTitle);
        
        Image imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        groupTitle.addActor(imgTitle);
        
        Label lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("victory"), 0.6f);
        lblTitle.setPosition(0, 0, Align.center);
        groupTitle.addActor(lblTitle);
    }
    
    /**
     * Init group sticker
     */
    public void initGroupSticker() {
        groupSticker = new Group();
        // A new Group has zero size, so Align.bottom shifts nothing and the sticker origin lands
        // 50 units above the dialog center.
        groupSticker.setPosition(0, 50, Align.bottom);
        container.addActor(groupSticker);
        
        // The sound plays while the dialog is being constructed, once for each instance, not when
        // the dialog is later shown.
        Events.playSound(Assets.openRewardSound);
        
        initVictoryStickerEffect();
    }
    
    /**
     * Init group effect animation
     */
    void initVictoryStickerEffect() {
        Image imgLightYellow = GUI.createImage(Assets.summary.findRegion("yellowlight"));
        imgLightYellow.setPosition(0, 70, Align.center);
        groupSticker.addActor(imgLightYellow);
        // A full turn every 8 seconds is 45 degrees per second; the red light below spins the
        // opposite way at the same rate.
        imgLightYellow.addAction(Actions.forever(Actions.rotateBy(360, 8)));
        
        Image imgLightRed = GUI.createImage(Assets.summary.findRegion("redlight"));
        imgLightRed.setPosition(0, 70, Align.center);
        groupSticker.addActor(imgLightRed);
        imgLightRed.addAction(Actions.forever(Actions.rotateBy(-360, 8)));
        
        Image imgTrophy = GUI.createImage(Assets.summary.findRegion("trophy"));
        // Centering the origin makes the trophy grow and shrink around its middle rather than its
        // corner.
        imgTrophy.setOrigin(Align.center);
        imgTrophy.setScale(0.8f);
        groupSticker.addActor(imgTrophy);
        // The instant scaleTo(0,0) runs first, so the trophy starts invisible and then pops to
        // full size over 0.5 s, with swingOut overshooting slightly before settling.
        imgTrophy.addAction(Actions.sequence(Actions.scaleTo(0,0), Actions.scaleTo(1,1, 0.5f, Interpolation.swingOut)));
        
        // Five independent sparkles, each with its own random position, size and timing.
        for (int i=0; i < 5; i++) {
            initStarEffect();
        }
    }
    
    /**
     * Init star effect
     */
    void initStarEffect() {
        Image imgStar = GUI.createImage(Assets.summary.findRegion("lighteffect"));
        // The offsets are relative to the sticker group and use the same ranges as the later
        // repositioning in runStartEffect.
        imgStar.setPosition(Util.getRandomNumberInRange(-100, 100), Util.getRandomNumberInRange(-70, 150), Align.center);
        groupSticker.addActor(imgStar);
        
        runStartEffect(imgStar);
    }
    
    /**
     * Start scale effect
     * @param actor Actor which will be scaled
     */
    void runStartEffect(final Actor actor) {
        // The random values are drawn once, when the action is built, so each star keeps the same
        // target scale and durations on every loop. The variety comes from each star drawing its
        // own.
        Float minScale = 0.5f;
        Float maxScale = 1.5f;
        float scaleX = Util.getRandomFloatNumberInRange(minScale, maxScale);
        float scaleY = Util.getRandomFloatNumberInRange(minScale, maxScale);
        
        Float minTime = 0.5f;
        Float maxTime = 1.0f;
        actor.addAction(Actions.forever(
            Actions.sequence(
                Actions.scaleTo(scaleX, scaleY, Util.getRandomFloatNumberInRange(minTime, maxTime)),
                Actions.scaleTo(0, 0, Util.getRandomFloatNumberInRange(minTime, maxTime)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the star has shrunk to zero, so the jump to a new random spot
                        // happens while the star is invisible.
                        actor.setPosition(Util.getRandomNumberInRange(-100, 100), Util.getRandomNumberInRange(-70, 150), Align.center);
                    }
                })
            )
        ));
    }
    
    /**
     * Init group congrat
     */
    public void initGroupCongrat() {
        groupCongrat = new Group();
        // Example: with a dialog height of 600, this is -200 + 120 = -80, which puts the text 120
        // units above the button row at -200.
        groupCongrat.setPosition(0, -dialog.getHeight()/3 + 120, Align.center);
        container.addActor(groupCongrat);
        
        Label lblCongrat = GUI.createLabel(Assets.font, Util.getTextLocale("tutorialStep14"), Color.PINK, 0.5f);
        groupCongrat.addActor(lblCongrat);
        
        Tweens.zoomIn(groupCongrat, 0.25f);
    }
    
    /**
     * Init group button group
     */
    public void initGroupButtons() {
        groupButtons = new Group();
        groupButtons.setPosition(0, -dialog.getHeight()/3, Align.center);
        container.addActor(groupButtons);
        
        // The flag is read only at construction, so changing it later does not swap the button on
        // an existing instance.
        if (GameData.getInstance().settingsData.isCompleteTutorial) {
            // Back home screen
            btnGoHome = GUI.createButton(
                Assets.common.findRegion("btnGreenlarge"),
                Util.getTextLocale("quitToHome"),
                Config.BTN_SIZE.x * 1.2f, Config.BTN_SIZE.y, Assets.font, 0.35f);
            groupButtons.addActor(btnGoHome);
            
            Events.touch(btnGoHome, new RunnableAction() {
                @Override
                public void run() {
                    screen.fireGoHomeScreenEvent();
                }
            });
        } else {
            // Go to playing screen
            btnGoPlaying = GUI.createButton(
                Assets.common.findRegion("btnGreenlarge"),
                Util.getTextLocale("enjoyGame"),
                Config.BTN_SIZE.x * 1.3f, Config.BTN_SIZE.y, Assets.font, 0.35f);
            groupButtons.addActor(btnGoPlaying);
            
            Events.touch(btnGoPlaying, new RunnableAction() {
                @Override
                public void run() {
                    screen.fireGoPlayingScreenEvent();
                }
            });
        }
        
        Tweens.fadeIn(groupButtons, 2, 0.5f);
    }
}
