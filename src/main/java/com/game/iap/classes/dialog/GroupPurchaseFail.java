/*
 * Shows a purchase-error dialog with a localized title and message and an OK button that slides
 * the dialog out and removes it, running no extra callback.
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

public class GroupPurchaseFail extends IAPDialog {
    Label labelMessage;
    Group btnDone;


    public GroupPurchaseFail() {
        super(IAPAssets.dialogShort, false, false);
        // Turns on color markup in the font data shared through IAPAssets, so tags in the
        // localized message are parsed; the setting stays on for every label drawn with that font.
        IAPAssets.font.getData().markupEnabled = true;
        initContent();
    }

     void initContent() {
        labelTitle.setText(Util.getTextLocale(IAPConfig.I18N_ERROR_TITLE));

        labelMessage = GUI.createLabel(IAPAssets.font, Util.getTextLocale(IAPConfig.I18N_ERROR_MESSAGE), Color.PINK, IAPConfig.FONT_SCALE_NORMAL);
        labelMessage.setPosition(0, dialog.getHeight()*0.05f, Align.center);
        container.addActor(labelMessage);

        btnDone = GUI.createButton(IAPAssets.atlas.findRegion("btnPurchase"), Util.getTextLocale(IAPConfig.I18N_LABEL_BTN_OK), IAPConfig.BTN_PURCHASE_SIZE.x, IAPConfig.BTN_PURCHASE_SIZE.y, IAPAssets.font, IAPConfig.FONT_SCALE_NORMAL);
        btnDone.setPosition(0, -dialog.getHeight() / 2f, Align.center);
        container.addActor(btnDone);

        Events.touch(btnDone, new RunnableAction() {
            @Override
            public void run() {
                // hide() passes an empty callback, so the dialog only animates out and detaches.
                hide();
            }
        });

    }

}
