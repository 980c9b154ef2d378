/*
 * Shows the no-ads purchase dialog: a glowing icon with twinkling stars, a localized message and
 * one purchase button tied to the no-ads product. initData must run before initContent, which
 * fills the product list and the button array at matching indexes and, off the desktop launcher,
 * passes both to the platform purchase controller. A successful purchase hides the dialog and the
 * no-ads button and records the purchase. Any hide, including the inherited close button's, also
 * turns off the no-ads notice once the slide-out ends.
 */
package com.game.iap.classes.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.iap.classes.BButtonPurchase;
import com.game.iap.services.IAPConfig;
import com.game.iap.services.IAPManager;
import com.game.iap.services.assets.IAPAssets;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.List;

public class GroupNoAdsPurchase extends IAPDialog {
    /**
     * Product ids sent to the purchase controller; the id at index i belongs to
     * listOfBtnPurchase[i].
     */
    List<String> productIds;
    BButtonPurchase[] listOfBtnPurchase;



    public GroupNoAdsPurchase() {
        super(IAPAssets.dialogShort, false, false);
        initData();
        initContent();
    }

    void initData() {
        productIds = new ArrayList<>();
        listOfBtnPurchase = new BButtonPurchase[1];
    }

    void initContent() {
        labelTitle.setText(Util.getTextLocale(IAPConfig.I18N_NO_ADS_TITLE));

        Image light_effect = GUI.createImage(IAPAssets.atlas.findRegion("light_effect"));
        light_effect.setPosition(0, -50f, Align.center);
        container.addActor(light_effect);

        Image noAdsIcon = GUI.createImage(IAPAssets.atlas.findRegion("noAds"));
        noAdsIcon.setPosition(0, -50f, Align.center);
        noAdsIcon.setOrigin(Align.center);
        noAdsIcon.setScale(0.8f);
        container.addActor(noAdsIcon);

        Label labelMessage = GUI.createLabel(IAPAssets.font, Util.getTextLocale(IAPConfig.I18N_NO_ADS_MESSAGE), Color.PINK, IAPConfig.FONT_SCALE_NORMAL);
        labelMessage.setPosition(0, dialog.getHeight() / 2f -100f, Align.center);
        container.addActor(labelMessage);

        Group group = new Group();
        // The highlight's group is added before the purchase button, so it draws behind it. It
        // sits 1 unit above the button's center and pulses between scale 1.19 x 1.52 and 1.15 x
        // 1.35, half a second each way.
        Image highlight = GUI.createImage(IAPAssets.atlas.findRegion("light_border"), Config.BTN_SIZE.x, Config.BTN_SIZE.y);
        highlight.setPosition(0, -dialog.getHeight() / 2f + 1f, Align.center);
        highlight.setOrigin(Align.center);
        group.addActor(highlight);
        container.addActor(group);
        IAPDialog.addEffectScaleInOut(highlight,1.19F,1.52F,1.15F,1.35F,0.5F);

        BButtonPurchase btnPurchase = new BButtonPurchase(IAPAssets.atlas.findRegion("btnPurchase"), IAPConfig.BTN_PURCHASE_SIZE.x, IAPConfig.BTN_PURCHASE_SIZE.y, "137.000", IAPAssets.font, IAPConfig.FONT_SCALE_NORMAL);
        btnPurchase.setPosition(0, -dialog.getHeight() / 2f, Align.center);
        container.addActor(btnPurchase);
        setUpBtnPurchaseEvents(btnPurchase);

        productIds.add(IAPConfig.NO_ADS_KEY);
        listOfBtnPurchase[0] = btnPurchase;
        // On desktop no platform call is made, so the button keeps the label text it was built
        // with.
        if (!IAPManager.isDesktopLauncher()) {
            PlatformProxy.getInstance().inAppPurchaseController.getProductMoneyPackDetails(productIds, listOfBtnPurchase);
        }

        for (int i = 0; i < 5; i++) {
            initStarEffect(light_effect);
        }

    }

    void setUpBtnPurchaseEvents(BButtonPurchase btnPurchase) {
        btnPurchase.setCallbackOnPurchaseSuccess(new Runnable() {
            @Override
            public void run() {
                IAPManager.hideGroupNoAdsPurchase();
                IAPManager.hideBtnNoAds();
                IAPManager.getData().iAPStorageData.purchaseNoAdsSuccess();
            }
        });

        btnPurchase.initTestEvent();

    }

    @Override
    public void hide() {
        // The inherited close button calls hide(), which dispatches here, so closing the dialog
        // also turns off the notice; this runs after the 0.3 second slide-out.
        hide(new Runnable() {
            @Override
            public void run() {
                IAPManager.getData().iAPStorageData.turnOffNotifyNoAdsPack();
            }
        });
    }


    void initStarEffect(Image iconImage) {
        Image star = GUI.createImage(Assets.common.findRegion("flicker_yellow"));
        container.addActor(star);
        runStartEffect(star, iconImage);
    }

    /**
     * Each star grows to a random scale between 0.5 and 1, then shrinks to zero, each step taking
     * a random 0.5 to 1 seconds. Only while invisible does it jump to a random spot about 100
     * units from the icon's center; with the light effect centered at (0, -50), that gives x in
     * -100..100 and y in -150..50. The center is read once, so later moves of the icon are not
     * followed, and the first cycle plays wherever the star starts.
     */
    void runStartEffect(Actor actor, Image noAdsIcon) {
        float noAdsIconPosX = noAdsIcon.getX(Align.center);
        float noAdsIconPosY = noAdsIcon.getY(Align.center);
        float scaleX = Util.getRandomFloatNumberInRange(0.5f, 1f);
        float scaleY = Util.getRandomFloatNumberInRange(0.5f, 1f);
        float timeScaleOn = Util.getRandomFloatNumberInRange(0.5f, 1f);
        float timeScaleOff = Util.getRandomFloatNumberInRange(0.5f, 1f);

        actor.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.scaleTo(scaleX, scaleY, timeScaleOn),
                    Actions.scaleTo(0, 0, timeScaleOff),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            actor.setPosition(
                                Util.getRandomNumberInRange((int) (noAdsIconPosX - 100), (int) (noAdsIconPosX + 100)),
                                Util.getRandomNumberInRange((int) (noAdsIconPosY - 100), (int) (noAdsIconPosY + 100)),
                                Align.center);
                        }
                    })
                )
            )
        );

    }



}
