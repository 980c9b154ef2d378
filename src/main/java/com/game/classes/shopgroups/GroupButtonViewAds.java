/*
 * Draws a rewarded-ad button showing "+amount" next to a currency icon chosen from a string.
 * disable removes the button's own listeners and greys out every child.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;

import core.classes.GUI;
import core.classes.Util;

public class GroupButtonViewAds extends Group {

    public static Vector2 BTN_SIZE = new Vector2(210, 90);

    public Image imgBg;
    public Image imgCurrency;
    public Image imgAds;

    public Label labelMoney;

    public GroupButtonViewAds(String currency, Double money) {

        imgBg = GUI.createImage(Assets.common.findRegion("btnAds"));
        imgBg.setPosition(0, 90, Align.center);
        addActor(imgBg);

        // The amount goes through Util.convertMoneyToShortString before the plus sign is
        // prepended.
        labelMoney = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToShortString(money)), 0.5f);
        labelMoney.setPosition(20, 85, Align.center);
        labelMoney.setAlignment(Align.center);
        addActor(labelMoney);

        // The coin is the default. "DIAMOND" and "TICKET" swap the picture, and any other string
        // keeps the coin.
        imgCurrency = GUI.createImage(Assets.common.findRegion("coin"), 45, 45);
        if(currency.equals("DIAMOND")) {
            imgCurrency.setDrawable(new TextureRegionDrawable(Assets.common.findRegion("diamond")));
        } else if(currency.equals("TICKET")) {
            imgCurrency.setDrawable(new TextureRegionDrawable(Assets.shop.findRegion("piece")));
            imgCurrency.setSize(45, 45);
        }
        // The icon's left edge is placed 20 units inside the background's left edge, so its
        // position depends on the background region's width.
        imgCurrency.setPosition(-imgBg.getWidth() / 2 + 20, 85, Align.left);
        addActor(imgCurrency);
    }

    /**
     * Only listeners on this group are cleared; children keep theirs. Each child gets its own new
     * grey tint of 0x555555 at full alpha.
     */
    public void disable() {
        clearListeners();
        for(int i = 0; i < getChildren().size; i++) {
            getChild(i).setColor(new Color(0x555555ff));
        }
    }
}
