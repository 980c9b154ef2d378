/*
 * Builds the shop over the player's equipped background: a centred dialog with a title and a close
 * button, then one row per pack. init lays out the fixed frame and calls initPacks. initPacks adds
 * the rows, collects each product id and its button in matching order, and hands both to the
 * billing controller in one call. Each button's success callback credits that row's amount through
 * userData.changeDiamonds. The close button returns to the home screen.
 */
package com.game.iap.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.Phase10;
import com.game.data.BackgroundData;
import com.game.data.GameData;
import com.game.iap.classes.BButtonPurchase;
import com.game.iap.services.IAPConfig;
import com.game.iap.services.assets.IAPAssets;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Diamond packs for sale, one row each: the amount and a purchase button showing the store price.
 * A paid pack adds its diamonds to the user.
 */
public class DiamondShopScreen extends BaseGdxScreen {
    Phase10 game;
    Group container;
    /**
     * productIds and listOfBtnPurchase are filled in the same loop, so entry i of each belongs to
     * pack i.
     */
    List<String> productIds;
    BButtonPurchase[] listOfBtnPurchase;

    public DiamondShopScreen(Phase10 game) {
        this.game = game;
        init();
    }

    void init() {
        // The image is looked up by userItemsData.backgroundEquipped. At Config.WIDTH + 10 by
        // Config.HEIGHT + 10, centred, it overhangs each screen edge by 5.
        Image imgBackground = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        imgBackground.setSize(Config.WIDTH + 10, Config.HEIGHT + 10);
        imgBackground.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        stage.addActor(imgBackground);

        container = new Group();
        // Every later child is placed relative to this group, whose position is Config.CENTER.
        container.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        stage.addActor(container);

        Image dialog = GUI.createImage(Assets.dialog);
        container.addActor(dialog);

        Image imgTitle = GUI.createImage(IAPAssets.atlas.findRegion("dialogTitle"));
        imgTitle.setPosition(0, dialog.getHeight() / 2f, Align.center);
        container.addActor(imgTitle);

        Label lblTitle = GUI.createLabel(IAPAssets.font, Util.getTextLocale("diamondShop"), Config.COLOR_WHITE, IAPConfig.FONT_SCALE_NORMAL);
        lblTitle.setPosition(0, dialog.getHeight() / 2f, Align.center);
        container.addActor(lblTitle);

        Image btnClose = GUI.createImage(IAPAssets.atlas.findRegion("btnClose"));
        // Half the dialog's width and height, minus 20 on each axis, puts the close button near
        // the dialog's upper right corner.
        btnClose.setPosition(dialog.getWidth() / 2f - 20f, dialog.getHeight() / 2f - 20f, Align.center);
        container.addActor(btnClose);
        Events.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                game.goHomeScreen();
            }
        });

        initPacks();
    }

    /**
     * Rows are 150 apart, centred on the dialog. Button i shows the price of product i.
     */
    void initPacks() {
        int count = IAPConfig.DIAMOND_PACK_KEYS.length;
        productIds = new ArrayList<>();
        listOfBtnPurchase = new BButtonPurchase[count];
        for (int i = 0; i < count; i++) {
            // amount is final so the anonymous success callback below captures this row's own
            // value.
            final int amount = IAPConfig.DIAMOND_PACK_AMOUNTS[i];
            // With three packs, y = 150 - i * 150 gives 150, 0 and -150, so the middle row sits on
            // the container origin.
            float y = (count - 1) * 75f - i * 150f;

            Image imgDiamond = GUI.createImage(Assets.common.findRegion("diamond"));
            imgDiamond.setPosition(-190f, y, Align.center);
            container.addActor(imgDiamond);

            Label lblAmount = GUI.createLabel(IAPAssets.font, "x" + amount, Config.COLOR_WHITE, IAPConfig.FONT_SCALE_NORMAL);
            lblAmount.setPosition(-150f, y, Align.left);
            container.addActor(lblAmount);

            // The label starts empty; setProductDetails later replaces it with the price.
            BButtonPurchase btnPurchase = new BButtonPurchase(IAPAssets.atlas.findRegion("btnPurchase"), IAPConfig.BTN_PURCHASE_SIZE.x, IAPConfig.BTN_PURCHASE_SIZE.y, "", IAPAssets.font, IAPConfig.FONT_SCALE_NORMAL);
            btnPurchase.setPosition(120f, y, Align.center);
            container.addActor(btnPurchase);
            btnPurchase.setCallbackOnPurchaseSuccess(new Runnable() {
                @Override
                public void run() {
                    GameData.getInstance().userData.changeDiamonds(amount);
                }
            });
            // Registers the tap that buys this button's productId, which only setProductDetails
            // supplies.
            btnPurchase.initTestEvent();

            productIds.add(IAPConfig.DIAMOND_PACK_KEYS[i]);
            listOfBtnPurchase[i] = btnPurchase;
        }
        // A single call after the loop passes every id together with its button.
        PlatformProxy.getInstance().inAppPurchaseController.getProductMoneyPackDetails(productIds, listOfBtnPurchase);
    }
}
