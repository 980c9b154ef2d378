/*
 * A dialog asking the player to watch a video ad for a reward, either a reshuffle or an undo.
 * setTypeAndCallback must be called after construction to fill in the text and set the action.
 * Touching the video button logs an analytics event for the type, runs the callback and hides the
 * dialog. Hiding the dialog clears the game's pause flag.
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.PlayingData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupConfirmViewRewardAds extends GroupDialog {
    public String content = "";
    public Group btnViewVideo;
    public Label labelContent;
    public static Integer TYPE_REDISTRIBUTE = 0;
    public static Integer TYPE_UNDO = 1;

    public Integer rewardType = TYPE_REDISTRIBUTE;

    /**
     * This does nothing until setTypeAndCallback replaces it.
     */
    public Runnable callback = new Runnable() {
        @Override
        public void run() {

        }
    };

    public GroupConfirmViewRewardAds() {
        super();
        initContent();
    }

    public void initContent() {
        labelContent = GUI.createLabel(Assets.font, content, Color.PINK, 0.5f);
        container.addActor(labelContent);

        btnViewVideo = GUI.createButton(Assets.common.findRegion("btnAds"), Util.locale.get("viewVideo"), Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.4f);
        // The button is centred 10 units above a point half the dialog's height below the
        // container's centre.
        btnViewVideo.setPosition(0, -dialog.getHeight() / 2 + 10, Align.center);
        container.addActor(btnViewVideo);

        Events.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                // A type matching neither constant logs nothing but still runs the callback.
                if (rewardType == TYPE_REDISTRIBUTE) {
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_shuffle_viewed");
                } else if (rewardType == TYPE_UNDO) {
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_undo_viewed");
                }
                callback.run();
                hide();
            }
        });
        callbackOnHided =  new Runnable() {
            @Override
            public void run() {
                PlayingData.isPause = false;
            }
        };
    }

    public void setTypeAndCallback(int _type, Runnable _callback) {
        if (_type == TYPE_REDISTRIBUTE) {
            // Any type other than TYPE_REDISTRIBUTE gets the undo text, but only TYPE_UNDO is
            // tracked when the button is touched.
            content = Util.getTextLocale("adsRedistribute");
        } else {
            content = Util.getTextLocale("adsUndo");
        }
        rewardType = _type;
        labelContent.setText(content);
        callback = _callback;
    }
}
