/*
 * Full-screen shop screen made of two stacked layers: the back layer holds the equipped
 * background, a 40% black overlay, a scaled dialog frame with title and close button, the user
 * panel (GroupTop) and the tabbed item lists (GroupTabs). The front layer sits above it for
 * short-lived popups, the reward animation and text alerts. init must create the layers first, and
 * must build the dialog before GroupTabs, which places its tab titles from imgTitle's stage
 * position. The fire* methods are the calls the tabs, which get this shop, use to refresh the user
 * panel, background or ad buttons. The close button calls the goBackEvent given to the
 * constructor.
 */
package com.game.classes.shopgroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.classes.commongroups.GroupClaimReward;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

public class GroupShop extends Group {
    public Runnable goBackEvent;

    public Group backLayer,frontLayer;
    public ActorBackgroundOpacity backgroundOpacity;

    public Group container;
    public Image dialog;
    /**
     * Displayed size of the dialog after its 1.1 scale; Image width and height stay unscaled, so
     * the title and close button are placed from these instead.
     */
    float DIALOG_WIDTH,DIALOG_HEIGHT;
    public Image imgTitle;
    public Label lblTitle;
    public Group groupContent;
    public Image btnClose;

    public GroupTop groupTop;
    GroupTabs groupTabs;

    public Image imgBackground;

    public Group btnClaim;

    public GroupShop(Runnable goBackEvent){
        this.goBackEvent = goBackEvent;

        init();
    }

    /**
     * The order is required: layers must exist before anything is added to them, and GroupTabs
     * reads imgTitle, which initGroupDialog creates.
     */
    public void init(){
        initLayers();
        initBackground();
        initGroupDialog();
        initGroupTop();
        initGroupTabs();
    }

    public void initBackground(){
        // Sized 10 units larger than the screen and centred, so it overhangs each edge by 5 units.
        imgBackground = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped), Config.WIDTH + 10, Config.HEIGHT + 10);
        imgBackground.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        backLayer.addActor(imgBackground);
    }

    public void fireChangeBackgroundEvent(){
        // Rereads the equipped background id and swaps only the drawable, so the image keeps its
        // size and its place under the overlay in backLayer.
        imgBackground.setDrawable(new TextureRegionDrawable(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped)));
    }

    public void initLayers(){
        backLayer = new Group();
        frontLayer = new Group();

        // With childrenOnly the groups themselves take no touches, so the screen-sized frontLayer
        // does not block the back layer where it has no children.
        backLayer.setTouchable(Touchable.childrenOnly);
        frontLayer.setTouchable(Touchable.childrenOnly);

        // The front layer covers the screen from the origin, so popups added to it can be placed
        // in screen coordinates such as Config.CENTER.
        frontLayer.setSize(Config.WIDTH,Config.HEIGHT);
        frontLayer.setPosition(0,0);

        addActor(backLayer);
        addActor(frontLayer);
    }

    void initGroupDialog(){
        // Added before the container, so the dimming draws under the dialog.
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH,Config.HEIGHT,new Color(0,0,0,0.4f));
        backgroundOpacity.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        backLayer.addActor(backgroundOpacity);

        container = new Group();
        container.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        backLayer.addActor(container);

        initDialogContent();
    }

    void initDialogContent(){
        dialog = GUI.createImage(Assets.dialog);
        // Computed from the unscaled size, e.g. a 600-unit-high texture gives DIALOG_HEIGHT 660.
        DIALOG_HEIGHT = (float) (dialog.getHeight() * 1.1);
        DIALOG_WIDTH = (float) (dialog.getWidth() * 1.1);
        dialog.setScale(1.1f,1.1f);
        // Scaling around the centre keeps the scaled frame centred on the container origin, which
        // the half-size offsets below assume.
        dialog.setOrigin( Align.center);
        dialog.setPosition(0,0,Align.center);
        container.addActor(dialog);

        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        // Title image and label share this point, 110 units below the scaled top edge, so the text
        // sits centred on the image.
        imgTitle.setPosition(0,DIALOG_HEIGHT/2 - 110,Align.center);
        container.addActor(imgTitle);

        lblTitle = GUI.createLabel(Assets.font,Util.getTextLocale("shop"), Config.COLOR_WHITE,0.5f);
        lblTitle.setPosition(0,DIALOG_HEIGHT/2 - 110,Align.center);
        container.addActor(lblTitle);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        // The button's top-right corner is aligned with the top-right corner of the scaled dialog.
        btnClose.setPosition(DIALOG_WIDTH/2,DIALOG_HEIGHT/2,Align.topRight);
        // The close button is shown only when today's daily reward has been claimed; otherwise
        // this screen offers no way back through it.
        btnClose.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        container.addActor(btnClose);

        initListeners();
    }

    public void initGroupTop(){
        groupTop = new GroupTop(this);
        backLayer.addActor(groupTop);
    }

    public void initGroupTabs(){
        groupTabs = new GroupTabs(this);
        backLayer.addActor(groupTabs);
    }

    public void initListeners(){
        Events.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                goBackEvent.run();
            }
        });
    }

    public void fireUpdateUserWalletEvent(){
        groupTop.updateUserWallet();
    }

    public void fireUpdateUserDiamondEvent(){
        groupTop.updateUserDiamond();
    }

    public void fireUpdateUserInfoWhenBuyItemSuccessEvent(){
        groupTop.updateGroupUser();
    }

    public void fireShowGroupClaimRewardEvent(double diamonds){
        // The stage position of the user panel is passed as the reward's destination point.
        Vector2 destination = Util.getActorPositionOnStage(groupTop.groupUser);
        // The runnable passed in refreshes the diamond count in the user panel.
        GroupClaimReward groupClaimReward = new GroupClaimReward(diamonds, destination, new RunnableAction() {
            @Override
            public void run() {
                fireUpdateUserDiamondEvent();
            }
        });

        // The front layer keeps the reward popup drawn above the dialog and tabs.
        frontLayer.addActor(groupClaimReward);
    }

    public void fireUpdateButtonViewAdsEvent(){
        groupTabs.updateButtonViewAds();
    }

    /**
     * Redraws the user panel through updateInfo, the same call used after a purchase.
     */
    public void fireChangeFrameEquipped(){
        groupTop.updateGroupUser();
    }

    /**
     * Shows a floating message at screen centre that rises, stays, fades and removes itself.
     */
    public void alert(String message){
        Group alertInfo = new Group();

        Label label = GUI.createLabel(Assets.font, message,Color.PINK,0.5f);

        alertInfo.setPosition(Config.CENTER.x,Config.CENTER.y,Align.center);
        label.setPosition(0,0,Align.center);
        alertInfo.addActor(label);
        // Hidden at creation, then the first sequence sets alpha to 0 before making it visible, so
        // it never appears at full opacity before fading in over 0.2 s.
        alertInfo.setVisible(false);
        frontLayer.addActor(alertInfo);

        alertInfo.addAction(Actions.sequence(
            Actions.alpha(0),
            Actions.visible(true),
            Actions.alpha(1,0.2f)
        ));

        // Runs alongside the fade-in: moves up 20 units over 0.5 s, waits 1.5 s, fades out over
        // 0.2 s, then removes the group, about 2.2 s in total.
        alertInfo.addAction(Actions.sequence(
            Actions.moveToAligned(Config.CENTER.x,Config.CENTER.y + 20,Align.center,0.5f, Interpolation.sine),
            Actions.delay(1.5f),
            Actions.alpha(0,0.2f),
            new RunnableAction(){
                @Override
                public void run() {
                    // actor is the actor this action is attached to, alertInfo, so the group
                    // removes itself from frontLayer.
                    actor.remove();
                }
            }
        ));

    }
}
