/*
 * Builds the remove-ads button as a stack of images, each actor added later drawing over the
 * earlier ones: a pulsing border from the IAP atlas, the button face, a second border and text
 * from the home atlas, a rope, and a cloud that drifts back and forth.
 */
package com.game.iap.classes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.iap.classes.dialog.IAPDialog;
import com.game.iap.services.assets.IAPAssets;

import core.classes.GUI;

public class BButtonNoAds extends Group {

    public BButtonNoAds(){
        Image img = GUI.createImage(IAPAssets.atlas.findRegion("light_btn_border"));
        addActor(img);
        IAPDialog.addEffectScaleInOut(img,0.9F,0.9F,1.1F,1.1F,1.0F);

        Image noads = GUI.createImage(IAPAssets.atlas.findRegion("noAdsBtn"));
        addActor(noads);

        addActor(GUI.createImage(Assets.home.findRegion("light_btn_border")));
        Image remove_ads_txt = GUI.createImage(Assets.home.findRegion("remove_ads"));
        addActor(remove_ads_txt);

        Image rope = GUI.createImage(Assets.home.findRegion("ads_rope"));
        // Puts the rope's bottom-center at half the text's height, so it rises from the middle of
        // the text.
        rope.setPosition(0, remove_ads_txt.getHeight()/2f, Align.bottom);
        addActor(rope);


        Image cloud = GUI.createImage(Assets.home.findRegion("cloud"));
        cloud.setPosition(0,90, Align.center);
        addActor(cloud);

        cloud.addAction(Actions.forever(
            Actions.sequence(
                Actions.moveBy(20, 0, 3),
                Actions.moveBy(-20, 0, 3)
            )
        ));

    }
}
