/*
 * Provides the settings overlay for the tutorial screen: a translucent backdrop plus a dialog
 * container that starts hidden 300 units above the screen center. show slides the container to the
 * center while fading it in, and hide reverses this, turning the whole group invisible only after
 * the slide ends. Background and effect sound each have an on group and an off group built at the
 * same spot. Only the group that matches the saved setting is attached to the container, and the
 * touch handlers swap them while updating settingsData, playback and an analytics event. Continue
 * and close both clear PlayingData.isPause before hiding.
 */
package com.game.classes.tutorialgroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.PlayingData;
import com.game.data.GameData;
import com.game.screens.TutorialScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupSettings extends Group {
    
    /**
     * Screen-sized black layer whose own color alpha of 0.6 dims whatever lies behind the dialog.
     */
    public ActorBackgroundOpacity backgroundOpacity;
    public Group container;
    public Image dialog;
    
    public Image imgTitle;
    Label lblTitle;
    
    /** Shown while background sound is on; touching it turns the sound off */
    public Group btnSoundOn;
    
    /** Shown while background sound is off; touching it turns the sound on */
    public Group btnSoundOff;
    
    /** Shown while effect sound is on; touching it turns the sound off */
    public Group btnEffectOn;
    
    /** Shown while effect sound is off; touching it turns the sound on */
    public Group btnEffectOff;
    
    public Group btnQuit;
    
    /** Set gameplay speed */
    public Group btnSpeed;

    /** Close settings */
    public Image btnClose;
    
    /** Continue playing button */
    public Group btnContinue;
    
    /** The screen holding this object */
    public TutorialScreen screen;
    
    /**
     * The constructor
     *
     * @param screen The screen where this object will be used
     */
    public GroupSettings(TutorialScreen screen) {
        this.screen = screen;
        
        init();
    }
    
    public void init() {
        
        //background
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0,0,0,0.6f));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(backgroundOpacity);
        
        container = new Group();
        // Starts 300 units above the center, which is where show slides from and where hide
        // returns.
        container.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        addActor(container);
        
        dialog = GUI.createImage(Assets.dialogSetting);
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);
        
        // initListeners attaches handlers to the buttons that initContent creates, so the two
        // calls must stay in this order.
        initContent();
        
        initListeners();
        
        // The overlay stays hidden until show is called.
        setVisible(false);
    }
    
    /**
     * Init content of settings group
     */
    public void initContent() {
        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        // The title image and its label are both centered on the dialog's top edge, so they
        // straddle it.
        imgTitle.setPosition(0, dialog.getHeight()/2, Align.center);
        container.addActor(imgTitle);
        
        lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("setting"), Config.COLOR_WHITE, 0.5f);
        lblTitle.setPosition(0, dialog.getHeight()/2, Align.center);
        container.addActor(lblTitle);
        
        //btnSoundOn
        btnSoundOn = new Group();
        
        Image imgSoundOn = new Image(Assets.setting.findRegion("tag"));
        imgSoundOn.setPosition(0, 0, Align.center);
        btnSoundOn.addActor(imgSoundOn);
        
        Label lblSoundOn = GUI.createLabel(Assets.font, Util.locale.get("background"), Config.COLOR_BLUE_DARK, 0.4f);
        // The label is shifted left by half the tag's height, measured from the tag center.
        lblSoundOn.setPosition(0 - imgSoundOn.getHeight()/2, 0, Align.center);
        btnSoundOn.addActor(lblSoundOn);
        
        Image imgSwitchOn = new Image(Assets.setting.findRegion("onwitch"));
        // The track and its knob are both right-aligned 20 units inside the tag's right edge,
        // which leaves the on knob at the right end of the track.
        imgSwitchOn.setPosition(imgSoundOn.getWidth()/2 - 20, 0, Align.right);
        btnSoundOn.addActor(imgSwitchOn);
        
        Image imgCircleOn = new Image(Assets.setting.findRegion("oncircle"));
        imgCircleOn.setPosition(imgSoundOn.getWidth()/2 - 20, 0, Align.right);
        btnSoundOn.addActor(imgCircleOn);
        
        // Example: with a dialog height of 800 and a tag height of 80, y = 400 - 160 - 50 = 190.
        btnSoundOn.setPosition(0 , dialog.getHeight()/2 - imgSoundOn.getHeight()*2 + -50, Align.center);
        
        // Both groups of the pair are always built, but only the one matching the saved setting is
        // attached. Toggling then only re-parents them.
        if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
            container.addActor(btnSoundOn);
        }
        
        //btnSoundOff
        btnSoundOff = new Group();
        
        Image imgSoundOff = new Image(Assets.setting.findRegion("tag"));
        imgSoundOff.setPosition(0, 0, Align.center);
        btnSoundOff.addActor(imgSoundOff);
        
        Label lblSoundOff = GUI.createLabel(Assets.font, Util.locale.get("background"), Config.COLOR_BLUE_DARK, 0.4f);
        lblSoundOff.setPosition(0 - imgSoundOff.getHeight()/2, 0, Align.center);
        btnSoundOff.addActor(lblSoundOff);
        
        Image imgSwitchOff = new Image(Assets.setting.findRegion("offswitch"));
        imgSwitchOff.setPosition(imgSoundOff.getWidth()/2 - 20, 0, Align.right);
        btnSoundOff.addActor(imgSwitchOff);
        
        Image imgCircleOff = new Image(Assets.setting.findRegion("offcircle"));
        // Left-aligned at the right edge minus 20 minus the track width, which is the track's left
        // end, so the off knob sits at the opposite side from the on knob.
        imgCircleOff.setPosition(imgSoundOff.getWidth()/2 - 20 - imgSwitchOff.getWidth(), 0, Align.left);
        btnSoundOff.addActor(imgCircleOff);
        
        btnSoundOff.setPosition(0 , dialog.getHeight()/2 - imgSoundOff.getHeight()*2 + -50, Align.center);
        
        if (!GameData.getInstance().settingsData.isBackgroundSoundOn) {
            container.addActor(btnSoundOff);
        }
        
        //btnEffectOn
        btnEffectOn = new Group();
        
        Image imgEffectOn = new Image(Assets.setting.findRegion("tag"));
        imgEffectOn.setPosition(0, 0, Align.center);
        btnEffectOn.addActor(imgEffectOn);
        
        Label lblEffectOn = GUI.createLabel(Assets.font, Util.locale.get("effect"), Config.COLOR_BLUE_DARK, 0.4f);
        lblEffectOn.setPosition(0 - imgEffectOn.getHeight()/2, 0, Align.center);
        btnEffectOn.addActor(lblEffectOn);
        
        Image imgEffectSwitchOn = new Image(Assets.setting.findRegion("onwitch"));
        imgEffectSwitchOn.setPosition(imgEffectOn.getWidth()/2 - 20, 0, Align.right);
        btnEffectOn.addActor(imgEffectSwitchOn);
        
        Image imgEffectCircleOn = new Image(Assets.setting.findRegion("oncircle"));
        imgEffectCircleOn.setPosition(imgEffectOn.getWidth()/2 - 20, 0, Align.right);
        btnEffectOn.addActor(imgEffectCircleOn);
        
        // One extra tag height and 5 more units down from the background row. With the sizes from
        // the earlier example, y = 400 - 240 - 55 = 105, which is 85 below the background row.
        btnEffectOn.setPosition(0 , dialog.getHeight()/2 - imgEffectOn.getHeight()*3 + -50 - 5, Align.center);
        
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            container.addActor(btnEffectOn);
        }
        
        //btnEffectOff
        btnEffectOff = new Group();
        
        Image imgEffectOff = new Image(Assets.setting.findRegion("tag"));
        imgEffectOff.setPosition(0, 0, Align.center);
        btnEffectOff.addActor(imgEffectOff);
        
        Label lblEffectOff = GUI.createLabel(Assets.font, Util.locale.get("effect"), Config.COLOR_BLUE_DARK, 0.4f);
        lblEffectOff.setPosition(0 - imgEffectOff.getHeight()/2, 0, Align.center);
        btnEffectOff.addActor(lblEffectOff);
        
        Image imgEffectSwitchOff = new Image(Assets.setting.findRegion("offswitch"));
        imgEffectSwitchOff.setPosition(imgEffectOff.getWidth()/2 - 20, 0, Align.right);
        btnEffectOff.addActor(imgEffectSwitchOff);
        
        Image imgEffectCircleOff = new Image(Assets.setting.findRegion("offcircle"));
        // The width comes from the background row's off track, which is cut from the same
        // offswitch region as this row's track.
        imgEffectCircleOff.setPosition(imgEffectOff.getWidth()/2 - 20 - imgSwitchOff.getWidth(), 0, Align.left);
        btnEffectOff.addActor(imgEffectCircleOff);
        
        btnEffectOff.setPosition(0 , dialog.getHeight()/2 - imgEffectOff.getHeight()*3 + -50 - 5, Align.center);
        
        if (!GameData.getInstance().settingsData.isEffectSoundOn) {
            container.addActor(btnEffectOff);
        }
        
        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        btnClose.setPosition(dialog.getWidth()/2 - 10, dialog.getHeight()/2 - 10, Align.center);
        // The close icon appears only when dailyRewardData.isClaimRewardToday is true at
        // construction. btnContinue, added below, is always shown.
        btnClose.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        container.addActor(btnClose);
        
        btnContinue = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.locale.get("close"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.4f);
        // Centered on the dialog's bottom edge, so the button straddles it.
        btnContinue.setPosition(0 , -dialog.getHeight()/2, Align.center);
        container.addActor(btnContinue);
    }
    
    /**
     * Init events for buttons
     */
    public void initListeners() {
        Events.touch(btnContinue, new RunnableAction() {
            @Override
            public void run() {
                // The pause flag is cleared as soon as the button is touched, so the game resumes
                // while the 0.3 s hide animation is still playing.
                PlayingData.isPause = false;
                hide();
            }
        });
        
        Events.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                PlayingData.isPause = false;
                hide();
            }
        });
        
        // Touching the visible on group turns the sound off, and the off handler below does the
        // reverse.
        Events.touch(btnSoundOn, new RunnableAction() {
            @Override
            public void run() {
                turnOffBackgroundSound();
            }
        });
        
        Events.touch(btnSoundOff, new RunnableAction() {
            @Override
            public void run() {
                turnOnBackgroundSound();
            }
        });
        
        Events.touch(btnEffectOn, new RunnableAction() {
            @Override
            public void run() {
                turnOffEffectSound();
            }
        });
        
        Events.touch(btnEffectOff, new RunnableAction() {
            @Override
            public void run() {
                turnOnEffectSound();
            }
        });
    }
    
    /**
     * Handle pressing on button "turn off background sound" event
     */
    public void turnOffBackgroundSound() {
        // Stops the playing music at once, then records the choice in settingsData.
        Assets.backgroundSound.stop();
        GameData.getInstance().settingsData.turnOffBackgroundSound();
        
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");
        
        // Detaches the on group and attaches its off counterpart, which was built at the same
        // position.
        btnSoundOn.remove();
        container.addActor(btnSoundOff);
    }
    
    /**
     * Handle pressing on button "turn on background sound" event
     */
    public void turnOnBackgroundSound() {
        Assets.backgroundSound.play();
        GameData.getInstance().settingsData.turnOnBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_on");
        
        btnSoundOff.remove();
        container.addActor(btnSoundOn);
    }
    
    /**
     * Handle pressing on button "turn off effect sound" event
     */
    public void turnOffEffectSound() {
        // Effect toggles change only the saved flag, the analytics event and the shown group; no
        // sound object is stopped or started here.
        GameData.getInstance().settingsData.turnOffEffectSound();
        
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_off");
        
        btnEffectOn.remove();
        container.addActor(btnEffectOff);
    }
    
    /**
     * Handle pressing on button "turn on effect sound" event
     */
    public void turnOnEffectSound() {
        GameData.getInstance().settingsData.turnOnEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_on");
        
        btnEffectOff.remove();
        container.addActor(btnEffectOn);
    }
    
    /**
     * Toggle gameplay speed
     */
    public void toggleGamePlaySpeed() {
        // Branches on the current fast-mode flag, flips it, and writes the matching locale text
        // into btnSpeed's child at index 1, which is cast to Label.
        if (GameData.getInstance().settingsData.isFastMode) {
            GameData.getInstance().settingsData.turnOffFastMode();
            ((Label)btnSpeed.getChild(1)).setText(Util.locale.get("fastModeFalse"));
        } else {
            GameData.getInstance().settingsData.turnOnFastMode();
            ((Label)btnSpeed.getChild(1)).setText(Util.locale.get("fastModeTrue"));
        }
    }
    
    /**
     * Show settings
     */
    public void show() {
        // The group is made visible before the 0.3 s fade and slide begin, so the animation can be
        // seen.
        setVisible(true);
        
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(
            Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.fastSlow)
        );
    }
    
    /**
     * Hide settings
     */
    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // The slide and the runnable are sequenced, so the group turns invisible only after the
        // slide ends. The alpha fades run alongside over the same 0.3 s.
        container.addAction(
            Actions.sequence(
                Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.fastSlow),
                new RunnableAction() {
                    @Override
                    public void run() {
                        // Calls the enclosing GroupSettings's setVisible, hiding the backdrop and
                        // container together.
                        setVisible(false);
                    }
                }
            )
        );
    }
}
