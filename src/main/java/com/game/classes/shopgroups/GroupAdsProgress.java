/*
 * Shows a small dark-blue piece icon with a text label beside it; updateProgress replaces only the
 * text.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;

import core.classes.GUI;

public class GroupAdsProgress extends Group {

    public Image imgAds;
    public Label labelProgress;

    public GroupAdsProgress(String progress) {

        imgAds = GUI.createImage(Assets.shop.findRegion("piece"), 45, 45);
        // The icon is right-aligned at x = -5 and the label left-aligned at x = 0, so the two sit
        // on either side of the group's origin with a small gap.
        imgAds.setPosition(-5, 0, Align.right);
        imgAds.setColor(Config.COLOR_BLUE_DARK);
        addActor(imgAds);

        labelProgress = GUI.createLabel(Assets.font, progress, Config.COLOR_BLUE_DARK, 0.35f);
        labelProgress.setPosition(0, 0, Align.left);
        labelProgress.setAlignment(Align.left);
        addActor(labelProgress);
    }

    public void updateProgress(String progress) {
        labelProgress.setText(progress);
    }
}
