package com.game.classes.playinggroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.data.GameData;
import com.game.screens.PlayingScreen;

import core.classes.GUI;
import core.classes.Util;

/**
 * Settings overlay for the playing screen, opened while play is paused: the tutorial's dialog
 * (music, effects, close) plus speed, score rules and quit. Score rules and quit keep the pause,
 * since their dialogs lift it when they hide. The tutorial screen field is left null; nothing
 * there reads it.
 */
public class GroupSettings extends com.game.classes.tutorialgroups.GroupSettings {

    /** Show the score rules */
    public Group btnScoreRule;

    /** The screen holding this object */
    public PlayingScreen playingScreen;

    public GroupSettings(PlayingScreen screen) {
        super(null);
        this.playingScreen = screen;
    }

    /**
     * Adds the speed row below the effect row and the score-rule and quit buttons below it.
     */
    @Override
    public void initContent() {
        super.initContent();

        //btnSpeed: child 1 is the label that toggleGamePlaySpeed rewrites
        btnSpeed = new Group();

        Image imgSpeed = new Image(Assets.setting.findRegion("tag"));
        imgSpeed.setPosition(0, 0, Align.center);
        btnSpeed.addActor(imgSpeed);

        Label lblSpeed = GUI.createLabel(Assets.font, Util.locale.get(GameData.getInstance().settingsData.isFastMode ? "fastModeTrue" : "fastModeFalse"), Config.COLOR_BLUE_DARK, 0.4f);
        lblSpeed.setPosition(0, 0, Align.center);
        btnSpeed.addActor(lblSpeed);

        btnSpeed.setPosition(0, dialog.getHeight()/2 - imgSpeed.getHeight()*4 + -50 - 10, Align.center);
        container.addActor(btnSpeed);

        float y = dialog.getHeight()/2 - imgSpeed.getHeight()*5 + -50 - 25;

        btnScoreRule = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.getTextLocale("scoreRule"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.4f);
        btnScoreRule.setPosition(-Config.BTN_SIZE.x/2 - 10, y, Align.center);
        container.addActor(btnScoreRule);

        btnQuit = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.locale.get("quit"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.4f);
        btnQuit.setPosition(Config.BTN_SIZE.x/2 + 10, y, Align.center);
        container.addActor(btnQuit);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        Events.touch(btnSpeed, new RunnableAction() {
            @Override
            public void run() {
                toggleGamePlaySpeed();
            }
        });

        Events.touch(btnScoreRule, new RunnableAction() {
            @Override
            public void run() {
                hide();
                playingScreen.fireShowGroupScoreRuleEvent();
            }
        });

        Events.touch(btnQuit, new RunnableAction() {
            @Override
            public void run() {
                hide();
                playingScreen.fireConfirmQuitEvent();
            }
        });
    }
}
