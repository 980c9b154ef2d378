package com.game.iap.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Config;
import com.game.Events;
import com.game.Phase10;
import com.game.iap.classes.dialog.GroupPurchaseFail;
import com.game.iap.classes.dialog.GroupPurchaseSuccess;
import com.game.iap.classes.dialog.IAPDialog;

import core.classes.GUI;
import core.sdk.platform.PlatformProxy;

/**
 * A purchase button laid out like GUI.createButton: the background and the label are centred on
 * the group's origin. The billing controller fills in the product id and its price.
 */
public class BButtonPurchase extends Group {
    Label label;
    String productId;
    Runnable callbackOnPurchaseSuccess;

    public BButtonPurchase(TextureRegion background, float width, float height, String text, BitmapFont font, float fontScale) {
        Image image = GUI.createImage(background, width, height);
        addActor(image);

        label = GUI.createLabel(font, text, Config.COLOR_WHITE, fontScale);
        label.setPosition(0, 0, Align.center);
        addActor(label);
    }

    /**
     * Called by the billing controller. The label keeps its centre.
     */
    public void setProductDetails(String productId, String price) {
        this.productId = productId;
        label.setText(price);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        label.setPosition(0, 0, Align.center);
    }

    public void setCallbackOnPurchaseSuccess(Runnable callbackOnPurchaseSuccess) {
        this.callbackOnPurchaseSuccess = callbackOnPurchaseSuccess;
    }

    /**
     * A tap buys productId. Paid runs the success callback and shows GroupPurchaseSuccess; unpaid
     * shows GroupPurchaseFail. Billing may answer on another thread, so both are posted to the
     * render thread.
     */
    public void initTestEvent() {
        Events.touch(this, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().inAppPurchaseController.purchase(productId, new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (callbackOnPurchaseSuccess != null)
                                    callbackOnPurchaseSuccess.run();
                                showDialog(new GroupPurchaseSuccess(null));
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(new GroupPurchaseFail());
                            }
                        });
                    }
                });
            }
        });
    }

    static void showDialog(IAPDialog dialog) {
        Phase10.getInstance().getCurrentScreen().stage.addActor(dialog);
        dialog.show();
    }
}
