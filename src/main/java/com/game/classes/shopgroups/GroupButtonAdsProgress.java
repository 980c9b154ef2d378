/*
 * Shows a greyed button with a piece icon and a "current/maximum" counter read from
 * userItemsData.backgroundProgress. updateProgress replays a burst-and-pulse animation and
 * rewrites the counter from the same field. All parts share the row at y = 85, with the icon
 * ending 30 units left of centre and the text starting at centre.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Events;
import com.game.data.GameData;

import core.classes.GUI;

public class GroupButtonAdsProgress extends Group {

    public static Vector2 BTN_SIZE = new Vector2(210, 85);

    public Image imgBg;
    public Image imgBgOpacity;

    public Label labelProgress;
    public Image imgAds;
    public Group groupBtn;

    public Integer maximumAds;

    public GroupButtonAdsProgress(Integer maximumAds) {

        // The maximum is fixed here, and only the current count is re-read on later updates.
        this.maximumAds = maximumAds;


        imgBg = GUI.createImage(Assets.common.findRegion("btnGreenlarge"));
        imgBg.setColor(Color.DARK_GRAY);
        imgBg.setPosition(0, 85, Align.center);
        addActor(imgBg);

        imgAds = GUI.createImage(Assets.shop.findRegion("piece"), 45, 45);
        imgAds.setPosition(-30, 85, Align.right);
        addActor(imgAds);

        // Both numbers are formatted with %s, so a progress of 3 out of 5 reads "3/5".
        labelProgress = GUI.createLabel(Assets.font, String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, this.maximumAds), 0.4f);
        labelProgress.setPosition(0, 85, Align.left);
        labelProgress.setAlignment(Align.left);
        addActor(labelProgress);
    }

    /**
     * Reads backgroundProgress from GameData, so the caller must update it first. The burst image
     * spins to 180° over 0.5 s and shrinks to nothing in its last 0.15 s, then is removed. Over the
     * same 0.5 s, the whole button pulses to 1.2x and back.
     */
    public void updateProgress() {
        Image imgAnim = GUI.createImage(Assets.common.findRegion("sunshine1"), 400, 400);
        addActor(imgAnim);
        imgAnim.setPosition(0, 85, Align.center);
        imgAnim.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.rotateTo(180, 0.5f),
                        Actions.sequence(
                                Actions.delay(0.35f),
                                Actions.scaleTo(0, 0.15f)
                        )
                ),
                Actions.removeActor()
        ));
        addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.35f), Actions.scaleTo(1f, 1f, 0.15f)));

        // The text changes at once, while the burst and pulse run over the next half second.
        labelProgress.setText(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, this.maximumAds));
        Events.playSound(Assets.showPickColorsSound);
    }
}
