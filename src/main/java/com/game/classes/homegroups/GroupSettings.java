/*
 * A modal settings dialog for the home screen: a 40% black full-screen backdrop plus a container
 * that slides down from 300 units above center. The constructor calls init, which builds the
 * widgets in initContent before initListeners, because the listeners attach to the button groups
 * that initContent creates; the dialog starts hidden. Each sound setting has an "on" group and an
 * "off" group at the same spot, and initContent adds only the one matching GameData as a child of
 * container; each toggle swaps the pair, updates GameData and sends an analytics event. show and
 * hide animate alpha and position over 0.3 seconds.
 */
package com.game.classes.homegroups;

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
import com.game.classes.commongroups.GroupLanguageSelector;
import com.game.data.GameData;
import com.game.screens.HomeScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupSettings extends Group {

    /**
     * Used to reach the stage that hosts the language selector and to fire the tutorial navigation
     * event.
     */
    public HomeScreen screen;

    //=================/
    //BASIC UI ELEMENT
    //=================/
    public ActorBackgroundOpacity backgroundOpacity;

    public Group container; //holds the dialog GUI so it can be moved as a whole

    Label lblTitle;
    Image imgTitle;
    Image dialog;
    Image btnClose;

    //======================/
    //INDIVIDUAL UI ELEMENT
    //======================/

    public Group btnSoundOn;
    public Group btnSoundOff;
    public Group btnEffectOn;
    public Group btnEffectOff;
    public Group btnLanguageSelector;
    public Group btnTutorial;
    public Group btnDone;

    //==================//
    // SUB WINDOW DIALOG
    //==================//
    public GroupLanguageSelector groupLanguageSelector;

    /**
     * screen must be assigned before init, since initGroupLanguageSelector reads screen.stage.
     */
    public GroupSettings(HomeScreen screen) {
        this.screen = screen;
        init();
    }

    public void init()
    {
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.4f));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        this.addActor(backgroundOpacity);

        container = new Group();
        // This raised spot is the same off-screen position that hide slides back to; show moves
        // the container down to the exact center.
        container.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        this.addActor(container);

        dialog = GUI.createImage(Assets.dialogSetting);
        // The dialog is centered on the container's origin, so every other child is placed from
        // dialog half-sizes: its top edge is y = dialog.getHeight() / 2 and its right edge is x =
        // dialog.getWidth() / 2.
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);

        initContent();
        initGroupLanguageSelector();
        initListeners();

        // Stays invisible until show is called.
        this.setVisible(false);
    }

    public void initGroupLanguageSelector()
    {
        groupLanguageSelector = new GroupLanguageSelector();
        // The selector is added to the stage as a sibling of this group, not as a child, so it
        // stays visible when this dialog hides.
        screen.stage.addActor(groupLanguageSelector);
    }
    public void initContent()
    {
        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        // Title image and label are both centered on the dialog's top edge, so the title straddles
        // the border.
        imgTitle.setPosition(0, dialog.getHeight() / 2, Align.center);
        container.addActor(imgTitle);

        lblTitle = GUI.createLabel(Assets.font, Util.getTextLocale("setting"), Config.COLOR_WHITE, 0.5f);
        lblTitle.setPosition(0, dialog.getHeight() / 2 , Align.center);
        container.addActor(lblTitle);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        btnClose.setPosition(dialog.getWidth() / 2 - 10, dialog.getHeight() / 2 - 10 , Align.center);
        // The close button appears only once today's daily reward is claimed; scene2d does not hit
        // invisible actors, so until then btnDone is the only way out.
        btnClose.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        container.addActor(btnClose);

        //////////////
        //SOUND ON
        /////////////
        btnSoundOn = new Group();
        // Each row is a tag image centered on the group origin, a label shifted left by half the
        // tag height, and a switch whose right edge sits 20 units inside the tag's right edge.
        Image tag = new Image(Assets.setting.findRegion("tag"));
        tag.setPosition(0, 0, Align.center);
        btnSoundOn.addActor(tag);

        Label lbl = GUI.createLabel(Assets.font, Util.locale.get("background"),Config.COLOR_BLUE_DARK, 0.4f);
        lbl.setPosition(0 - tag.getHeight() / 2, 0, Align.center);
        btnSoundOn.addActor(lbl);

        Image onswitch = new Image(Assets.setting.findRegion("onwitch"));
        onswitch.setPosition(tag.getWidth() / 2 - 20 , 0, Align.right);
        btnSoundOn.addActor(onswitch);

        Image oncircle = new Image(Assets.setting.findRegion("oncircle"));
        // The "on" knob is right-aligned at the same x as the switch, so it rests at the switch's
        // right end.
        oncircle.setPosition(tag.getWidth() / 2 -20 , 0, Align.right);
        btnSoundOn.addActor(oncircle);

        // Rows step down from the top edge in multiples of the tag height, with 5 more units of
        // gap per row below this one. With a dialog height of 600 and a tag height of 80, the rows
        // land at y = 140, 55, -30 and -115.
        btnSoundOn.setPosition(0, dialog.getHeight() / 2 - tag.getHeight() * 2, Align.center);
        // Only the group matching the current setting is attached; the other stays detached until
        // a toggle swaps them in.
        if(GameData.getInstance().settingsData.isBackgroundSoundOn)
        {
            container.addActor(btnSoundOn);
        }


        /////////////
        //SOUND OFF
        /////////////
        btnSoundOff = new Group();
        tag = new Image(Assets.setting.findRegion("tag"));
        tag.setPosition(0, 0, Align.center);
        btnSoundOff.addActor(tag);

        lbl = GUI.createLabel(Assets.font, Util.locale.get("background"),Config.COLOR_BLUE_DARK, 0.4f);
        lbl.setPosition(0 - tag.getHeight() / 2, 0, Align.center);
        btnSoundOff.addActor(lbl);

        Image offswitch = new Image(Assets.setting.findRegion("offswitch"));
        offswitch.setPosition(tag.getWidth() / 2 - 20 , 0, Align.right);
        btnSoundOff.addActor(offswitch);

        Image offcircle = new Image(Assets.setting.findRegion("offcircle"));
        // The "off" knob's left edge is placed at the switch's left edge, so it rests at the left
        // end. With a tag width of 400 and a switch width of 100, the switch's right edge is at x
        // = 180 and the knob starts at x = 80.
        offcircle.setPosition(tag.getWidth() / 2 - 20 - offswitch.getWidth() , 0, Align.left);
        btnSoundOff.addActor(offcircle);

        // Same position as btnSoundOn, so swapping the two looks like one switch flipping.
        btnSoundOff.setPosition(0, dialog.getHeight() / 2 - tag.getHeight() * 2, Align.center);
        if(!GameData.getInstance().settingsData.isBackgroundSoundOn)
        {
            container.addActor(btnSoundOff);
        }

        ////////////
        //EFFECT ON
        ///////////
        btnEffectOn = new Group();
        tag = new Image(Assets.setting.findRegion("tag"));
        tag.setPosition(0, 0, Align.center);
        btnEffectOn.addActor(tag);

        lbl = GUI.createLabel(Assets.font, Util.locale.get("effect"),Config.COLOR_BLUE_DARK, 0.4f);
        lbl.setPosition(0 - tag.getHeight() / 2, 0, Align.center);
        btnEffectOn.addActor(lbl);

        onswitch = new Image(Assets.setting.findRegion("onwitch"));
        onswitch.setPosition(tag.getWidth() / 2 - 20, 0, Align.right);
        btnEffectOn.addActor(onswitch);

        oncircle = new Image(Assets.setting.findRegion("oncircle"));
        oncircle.setPosition(tag.getWidth() / 2 - 20 , 0, Align.right);
        btnEffectOn.addActor(oncircle);

        btnEffectOn.setPosition(0, dialog.getHeight() / 2 - tag.getHeight() * 3  - 5, Align.center);
        if(GameData.getInstance().settingsData.isEffectSoundOn)
        {
            container.addActor(btnEffectOn);
        }

        /////////////
        //EFFECT OFF
        /////////////
        btnEffectOff = new Group();
        tag = new Image(Assets.setting.findRegion("tag"));
        tag.setPosition(0, 0, Align.center);
        btnEffectOff.addActor(tag);

        lbl = GUI.createLabel(Assets.font,Util.locale.get("effect"),Config.COLOR_BLUE_DARK, 0.4f);
        lbl.setPosition(0 - tag.getHeight() / 2, 0, Align.center);
        btnEffectOff.addActor(lbl);

        offswitch = new Image(Assets.setting.findRegion("offswitch"));
        offswitch.setPosition(tag.getWidth() / 2 - 20 , 0, Align.right);
        btnEffectOff.addActor(offswitch);

        offcircle = new Image(Assets.setting.findRegion("offcircle"));
        offcircle.setPosition(tag.getWidth() / 2 - 20 - offswitch.getWidth() , 0, Align.left);
        btnEffectOff.addActor(offcircle);

        // Same position as btnEffectOn, for the same in-place swap.
        btnEffectOff.setPosition(0, dialog.getHeight() / 2 - tag.getHeight() * 3 -5, Align.center);
        if(!GameData.getInstance().settingsData.isEffectSoundOn)
        {
            container.addActor(btnEffectOff);
        }

        //////////////////////
        // LANGUAGE SELECTOR
        /////////////////////
        btnLanguageSelector = new Group();
        tag = new Image(Assets.setting.findRegion("tag"));
        tag.setPosition(0, 0, Align.center);
        btnLanguageSelector.addActor(tag);

        lbl = GUI.createLabel(Assets.font,Util.locale.get("language"),Config.COLOR_BLUE_DARK, 0.4f);
        // Unlike the sound rows, this label is centered on the tag because the row has no switch.
        lbl.setPosition(0, 0, Align.center);
        btnLanguageSelector.addActor(lbl);

        btnLanguageSelector.setPosition(0, dialog.getHeight() / 2 - tag.getHeight() * 4 - 10, Align.center);
        container.addActor(btnLanguageSelector);

        ///////////
        //TUTORIAL
        ///////////
        btnTutorial = new Group();
        tag = new Image(Assets.setting.findRegion("tag"));
        tag.setPosition(0, 0, Align.center);
        btnTutorial.addActor(tag);

        lbl = GUI.createLabel(Assets.font,Util.locale.get("howToPlay"),Config.COLOR_BLUE_DARK, 0.4f);
        lbl.setPosition(0, 0, Align.center);
        btnTutorial.addActor(lbl);

        btnTutorial.setPosition(0, dialog.getHeight() / 2 - tag.getHeight() * 5 - 15, Align.center);
        container.addActor(btnTutorial);

        /////////
        //DONE
        /////////
        btnDone = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.locale.get("close"), Config.BTN_SIZE.x, Config.BTN_SIZE.y,  Assets.font, 0.4f);
        // Centered on the dialog's bottom edge, so the button overlaps the border.
        btnDone.setPosition(0, -dialog.getHeight()/2 , Align.center);
        container.addActor(btnDone);
    }

    public void initListeners()
    {
        // Both close and done run the same animated hide.
        Events.touch(btnClose, new RunnableAction()
        {
            @Override
            public void run()
            {
                hide();

            }
        });

        Events.touch(btnDone, new RunnableAction()
        {
            @Override
            public void run()
            {
                hide();
            }
        });

        Events.touch(btnTutorial, new RunnableAction()
        {
            @Override
            public void run()
            {
                // Navigation is delegated to the home screen; the dialog itself stays as it is.
                screen.fireGoTutorialScreenEvent();
            }
        });

        Events.touch(btnSoundOn, new RunnableAction()
        {
            @Override
            public void run()
            {
                turnOffBackgroundSound();
            }
        });

        Events.touch(btnSoundOff, new RunnableAction()
        {
            @Override
            public void run()
            {
                turnOnBackgroundSound();
            }
        });

        Events.touch(btnEffectOn, new RunnableAction()
        {
            @Override
            public void run()
            {
                turnOffEffectSound();
            }
        });

        Events.touch(btnEffectOff, new RunnableAction()
        {
            @Override
            public void run()
            {
                turnOnEffectSound();
            }
        });

        Events.touch(btnLanguageSelector, new RunnableAction()
        {

            @Override
            public void run()
            {
                // The selector lives on the stage, so it remains shown while this dialog animates
                // away.
                groupLanguageSelector.show();
                hide();
            }
        });
    }

    public void turnOffBackgroundSound()
    {
        // Music is stopped immediately, and the new setting is then recorded in the shared
        // GameData settings.
        Assets.backgroundSound.stop();
        GameData.getInstance().settingsData.turnOffBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_off");
        // The group swap mirrors the state: the group that was tapped is detached and its
        // counterpart attached in the same place.
        btnSoundOn.remove();
        container.addActor(btnSoundOff);
    }

    public void turnOnBackgroundSound()
    {
        Assets.backgroundSound.play();
        GameData.getInstance().settingsData.turnOnBackgroundSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_background_on");
        btnSoundOff.remove();
        container.addActor(btnSoundOn);
    }

    public void turnOffEffectSound()
    {
        // Only the stored setting and the visible switch change here; no playing sound is touched.
        GameData.getInstance().settingsData.turnOffEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_off");
        btnEffectOn.remove();
        container.addActor(btnEffectOff);
    }

    public void turnOnEffectSound()
    {
        GameData.getInstance().settingsData.turnOnEffectSound();
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("sound_effect_on");
        btnEffectOff.remove();
        container.addActor(btnEffectOn);
    }

    public void show()
    {
        // The group must be visible before the animations start, or nothing would render while
        // they run. Alpha animates from its current value, so the fade only shows after a hide has
        // brought it to 0; the first show only slides.
        this.setVisible(true);

        backgroundOpacity.addAction(Actions.alpha(1, 0.3F, Interpolation.sine));
        container.addAction(Actions.alpha(1, 0.3F, Interpolation.sine));
        // The move runs in parallel with the fade, and both take 0.3 seconds.
        container.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3F, Interpolation.fastSlow));
    }

    public void hide()
    {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3F, Interpolation.sine));
        container.addAction(Actions.alpha(0, 0.3F, Interpolation.sine));
        // The sequence holds back setVisible(false) until the slide has ended, so the exit
        // animation is seen. Inside the anonymous action, setVisible resolves to this
        // GroupSettings, because Action has no such method.
        container.addAction(Actions.sequence(
                        Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3F, Interpolation.fastSlow),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                setVisible(false);
                            }
                        }
                )
        );
    }
}
