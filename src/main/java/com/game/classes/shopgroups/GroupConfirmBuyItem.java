/*
 * Confirmation dialog for buying a shop item, built on the inherited dialog with its title image
 * and label hidden, showing a localized message and Cancel and Buy buttons. The constructor builds
 * the content, attaches the touch handlers, then calls show(). Neither button acts directly: each
 * sets the inherited callbackOnHided and then calls hide(), with Buy assigning callbackOnSuccess
 * and Cancel a runnable that does nothing.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupDialog;

import core.classes.GUI;
import core.classes.Util;

public class GroupConfirmBuyItem extends GroupDialog{
    public Label labelMessage;
    public Group btnCancel,btnBuy;
    public Runnable callbackOnSuccess;

    /**
     * The callback is stored before initListeners, since the Buy handler reads this field each
     * time it is touched.
     */
    public GroupConfirmBuyItem(Runnable callbackOnSuccess){
        this.callbackOnSuccess = callbackOnSuccess;

        initContent();
        initListeners();

        show();
    }

    public void initContent(){
        //Modify global dialog
        imgTitle.setVisible(false);
        labelTitle.setVisible(false);

        labelMessage = GUI.createLabel(Assets.font, Util.getTextLocale("shopConfirmBuyItem"),  Color.PINK, 0.5f);
        labelMessage.setPosition(0,0,Align.center);
        container.addActor(labelMessage);

        btnCancel = GUI.createButton(Assets.setting.findRegion("btnorange"),Util.getTextLocale("shopCancel"),Config.BTN_SIZE.x,Config.BTN_SIZE.y,Assets.font,0.45f);
        // Both buttons are centred on the dialog's bottom edge (y = -height/2), 140 units to
        // either side of the container centre, so they mirror each other.
        btnCancel.setPosition(-140,-dialog.getHeight()/2,Align.center);

        container.addActor(btnCancel);

        btnBuy = GUI.createButton(Assets.common.findRegion("claimbutton"),Util.getTextLocale("shopBuy"),Config.BTN_SIZE.x,Config.BTN_SIZE.y,Assets.font,0.45f);
        btnBuy.setPosition(140,-dialog.getHeight()/2,Align.center);
        container.addActor(btnBuy);
    }

    public void initListeners(){
        Events.touch(btnCancel, new RunnableAction() {
            @Override
            public void run() {
                // Cancel overwrites callbackOnHided with a no-op, so a success callback assigned
                // by an earlier Buy touch cannot be left in place for this hide.
                callbackOnHided = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                hide();
            }
        });

        Events.touch(btnBuy, new RunnableAction() {
            @Override
            public void run() {
                // The purchase callback is tied to the hide step rather than called here, so it
                // goes through whatever hide() does with callbackOnHided.
                callbackOnHided = callbackOnSuccess;
                hide();
            }
        });
    }
}
