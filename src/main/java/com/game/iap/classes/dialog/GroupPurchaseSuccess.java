/*
 * Shows a purchase-success dialog whose OK button slides it out and then runs the caller's
 * callback; a null callback is replaced by an empty one.
 */
package com.game.iap.classes.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Events;
import com.game.iap.services.IAPConfig;
import com.game.iap.services.assets.IAPAssets;

import core.classes.GUI;
import core.classes.Util;

public class GroupPurchaseSuccess extends IAPDialog {
    Label labelMessage;
    Group btnDone;
    Runnable callbackOnDone;


    public GroupPurchaseSuccess(Runnable callbackOnDone) {
        super(IAPAssets.dialogShort, false, false);
        // Storing a no-op instead of null lets the OK handler pass callbackOnDone straight to hide
        // without a check.
        if (callbackOnDone == null) {
            this.callbackOnDone = new Runnable() {
                @Override
                public void run() {

                }
            };
        } else {
            this.callbackOnDone = callbackOnDone;
        }

        // Enables markup on the shared font before the message label is created, as the error
        // dialog also does.
        IAPAssets.font.getData().markupEnabled = true;
        initContent();
    }

    void initContent() {
        labelTitle.setText(Util.getTextLocale(IAPConfig.I18N_SUCCESS_TITLE));

        labelMessage = GUI.createLabel(IAPAssets.font, Util.getTextLocale(IAPConfig.I18N_SUCCESS_MESSAGE), Color.PINK, IAPConfig.FONT_SCALE_NORMAL);
        labelMessage.setPosition(0, dialog.getHeight()*0.05f, Align.center);
        container.addActor(labelMessage);

        btnDone = GUI.createButton(IAPAssets.atlas.findRegion("btnPurchase"), Util.getTextLocale(IAPConfig.I18N_LABEL_BTN_OK), IAPConfig.BTN_PURCHASE_SIZE.x, IAPConfig.BTN_PURCHASE_SIZE.y, IAPAssets.font, IAPConfig.FONT_SCALE_NORMAL);
        btnDone.setPosition(0, -dialog.getHeight() / 2f, Align.center);
        container.addActor(btnDone);

        Events.touch(btnDone, new RunnableAction() {
            @Override
            public void run() {
                // The callback runs after the 0.3 second slide-out and before the dialog is
                // removed. The inherited close button calls hide() instead, so closing that way
                // skips callbackOnDone.
                hide(callbackOnDone);
            }
        });

    }
}
