/*
 * Builds a rating prompt on GroupDialog's frame. The constructor hands the callback to the
 * inherited callbackOnHided, then fills the shared container with a wrapped message and two
 * buttons, and finally wires their taps.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupDialog;
import com.game.screens.PlayingScreen;

import core.classes.GUI;
import core.classes.Util;

/**
 * Asks the player to rate the game. "Rate" opens the store page; every way out hides the dialog,
 * and the callback runs once it has hidden.
 */
public class GroupSuggestRating extends GroupDialog {
    public PlayingScreen screen;
    public Group btnRate, btnLater;

    public GroupSuggestRating(PlayingScreen screen, Runnable callback) {
        super();
        this.screen = screen;
        // The callback is stored before the content and listeners are built, so it is in place
        // before any button can call hide().
        callbackOnHided = callback;

        // initContent must run before initListeners, since the listeners attach to btnRate and
        // btnLater, which stay null until initContent creates them.
        initContent();
        initListeners();
    }

    public void initContent() {
        labelTitle.setText(Util.getTextLocale("rateTitle"));

        Label labelMessage = GUI.createLabel(Assets.font, Util.getTextLocale("rateMessage"), Color.PINK, 0.5f);
        labelMessage.setWrap(true);
        // Wrapping needs a width: the message wraps at 70% of SIZE.x and is centred 40 above the
        // container origin.
        labelMessage.setWidth(SIZE.x * 0.7f);
        labelMessage.setAlignment(Align.center);
        labelMessage.setPosition(0, 40, Align.center);
        container.addActor(labelMessage);

        // Both buttons share this y, half the dialog's height below the origin plus 10; a dialog
        // 400 high gives y = -190.
        float y = -dialog.getHeight() / 2 + 10;

        btnLater = GUI.createButton(Assets.setting.findRegion("btnorange"), Util.getTextLocale("rateLater"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        // Later sits 140 left of centre and Rate 140 right.
        btnLater.setPosition(-140, y, Align.center);
        container.addActor(btnLater);

        btnRate = GUI.createButton(Assets.common.findRegion("btnGreenlarge"), Util.getTextLocale("rateNow"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.45f);
        btnRate.setPosition(140, y, Align.center);
        container.addActor(btnRate);
    }

    public void initListeners() {
        Events.touch(btnRate, new RunnableAction() {
            @Override
            public void run() {
                // The store page opens first, then hide() closes the dialog, so the callback still
                // runs after a rating.
                Gdx.net.openURI(Config.STORE_URL);
                hide();
            }
        });
        Events.touch(btnLater, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }
}
