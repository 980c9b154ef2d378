package com.game.iap.services;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.game.Events;
import com.game.Phase10;
import com.game.iap.classes.BButtonNoAds;
import com.game.iap.classes.dialog.GroupNoAdsPurchase;
import com.game.iap.services.assets.IAPAssets;
import com.game.iap.services.data.IAPData;
import com.game.iap.services.data.IAPStorageData;

import core.DataStorage;
import core.classes.GUI;
import core.classes.Util;

/**
 * Entry point of the in-app purchases: assets, saved state, the no-ads offer and the shop button.
 */
public class IAPManager {
    static IAPData data;
    static GroupNoAdsPurchase groupNoAdsPurchase;
    static BButtonNoAds btnNoAds;

    /**
     * Runs in the loading work, after Assets.load().
     */
    public static void init() {
        IAPAssets.load();
        data = new IAPData();
        data.iAPStorageData = DataStorage.loadData(IAPStorageData.class);
    }

    public static IAPData getData() {
        return data;
    }

    /**
     * Nothing shows once no-ads is bought. Without isForceShow the offer shows only while its
     * notification is still on, that is until the player first closes it.
     */
    public static void showGroupNoAdsPurchase(boolean isForceShow) {
        IAPStorageData storageData = data.iAPStorageData;
        if (storageData.noAdsToken != null || (!isForceShow && !storageData.notifyNoAdsPack))
            return;
        groupNoAdsPurchase = new GroupNoAdsPurchase();
        Phase10.getInstance().getCurrentScreen().stage.addActor(groupNoAdsPurchase);
        groupNoAdsPurchase.show();
    }

    public static void hideGroupNoAdsPurchase() {
        if (groupNoAdsPurchase != null) {
            groupNoAdsPurchase.hide();
            groupNoAdsPurchase = null;
        }
    }

    /**
     * The button is not added once no-ads is bought. A tap opens the offer.
     */
    public static void initBtnNoAds(Group parent, Vector2 position) {
        if (data.iAPStorageData.noAdsToken != null)
            return;
        btnNoAds = new BButtonNoAds();
        btnNoAds.setPosition(position.x, position.y);
        parent.addActor(btnNoAds);
        Events.touch(btnNoAds, new RunnableAction() {
            @Override
            public void run() {
                showGroupNoAdsPurchase(true);
            }
        });
    }

    public static void hideBtnNoAds() {
        if (btnNoAds != null) {
            btnNoAds.remove();
            btnNoAds = null;
        }
    }

    /**
     * A tap opens the diamond shop.
     */
    public static void initBtnDiamondShop(Group parent, Vector2 position) {
        Group btnDiamondShop = GUI.createButton(IAPAssets.atlas.findRegion("btnPurchase"), Util.getTextLocale("diamondShop"),
            IAPConfig.BTN_PURCHASE_SIZE.x, IAPConfig.BTN_PURCHASE_SIZE.y, IAPAssets.font, IAPConfig.FONT_SCALE_NORMAL);
        btnDiamondShop.setPosition(position.x, position.y, Align.center);
        parent.addActor(btnDiamondShop);
        Events.touch(btnDiamondShop, new RunnableAction() {
            @Override
            public void run() {
                Phase10.getInstance().goDiamondShopScreen();
            }
        });
    }

    public static boolean isDesktopLauncher() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop;
    }
}
