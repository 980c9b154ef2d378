/*
 * Draws a price tag for a shop item, with a currency icon on the left and a shortened price on the
 * right.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;

import core.classes.GUI;
import core.classes.Util;

public class GroupButtonBuyItem extends Group {

    public static Vector2 BTN_SIZE = new Vector2(190, 65);

    public Image imgBg;
    public Image imgCurrency;

    public Label labelPrice;

    public GroupButtonBuyItem(String currency, Double price) {
        imgBg = GUI.createImage(Assets.shop.findRegion("pricetag"), BTN_SIZE.x, BTN_SIZE.y);
        addActor(imgBg);

        // The coin icon is the default. Only the exact string "DIAMOND" swaps it for the diamond,
        // so any other currency shows a coin.
        imgCurrency = GUI.createImage(Assets.common.findRegion("coin"), 30, 30);
        if(currency.equals("DIAMOND")) {
            imgCurrency.setDrawable(new TextureRegionDrawable(Assets.common.findRegion("diamond")));
        }
        // With a width of 190, the icon centre sits at about -63 and the price's right edge at 95
        // - 30 = 65, keeping both inside the tag.
        imgCurrency.setPosition(-BTN_SIZE.x / 3, 0, Align.center);
        addActor(imgCurrency);

        labelPrice = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(price), Config.COLOR_BLUE_DARK, 0.35f);
        labelPrice.setPosition(BTN_SIZE.x / 2 - 30, 0, Align.right);
        labelPrice.setAlignment(Align.right);
        addActor(labelPrice);
    }
}
