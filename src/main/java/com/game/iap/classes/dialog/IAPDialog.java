/*
 * Base for the purchase dialogs: a dimming full-screen backdrop plus a container holding the
 * background image, an optional close button and an optional title. It starts hidden, 300 units
 * above the screen center. show fades it in and drops it to the center, and hide reverses that,
 * runs a callback and detaches the dialog from its parent.
 */
package com.game.iap.classes.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Config;
import com.game.Events;
import com.game.iap.services.IAPConfig;
import com.game.iap.services.assets.IAPAssets;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;

public class IAPDialog extends Group {

    public ActorBackgroundOpacity backgroundOpacity;
    public Group container;
    public Label labelTitle;
    public Image dialog;
    public Image btnClose;
    public Image imgBackgroundTitle;

    /**
     * A false keptButtonClose or keptTitle builds the close button or the title. A true one leaves
     * btnClose, or imgBackgroundTitle and labelTitle, null. The Boolean arguments are unboxed, so
     * null throws a NullPointerException.
     */
    public IAPDialog(Texture textureBackground, Boolean keptTitle, Boolean keptButtonClose){
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0f, 0f, 0f, 0.7f));

        // A touchable full-screen backdrop catches touches around the dialog, so they land on it
        // rather than on what lies behind.
        backgroundOpacity.setTouchable(Touchable.enabled);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(backgroundOpacity);
        container = new Group();
        container.setPosition(Config.CENTER.x, Config.CENTER.y +300f, Align.center);
        addActor(container);

        dialog = GUI.createImage(textureBackground);
        container.addActor(dialog);

        if(!keptButtonClose) {
            btnClose = GUI.createImage(IAPAssets.atlas.findRegion("btnClose"));
            // Sets the close button's center at half the background's width and height, less 20,
            // from the container's origin.
            btnClose.setPosition(dialog.getWidth() / 2f - 20f, dialog.getHeight() / 2f - 20f, Align.center);
            container.addActor(btnClose);

            Events.touch(btnClose, new RunnableAction() {
                @Override
                public void run() {
                    hide();
                }
            });
        }

        if(!keptTitle) {
            imgBackgroundTitle = GUI.createImage(IAPAssets.atlas.findRegion("dialogTitle"));
            imgBackgroundTitle.setPosition(0, dialog.getHeight() / 2f, Align.center);
            container.addActor(imgBackgroundTitle);

            labelTitle = GUI.createLabel(IAPAssets.font, "SkiBo Fun", Config.COLOR_WHITE, IAPConfig.FONT_SCALE_NORMAL);
            labelTitle.setPosition(0, dialog.getHeight() / 2f, Align.center);
            container.addActor(labelTitle);
        }

        setVisible(false);
    }

    public void show(){
        setVisible(true);
        // Fades both parts to full opacity over 0.3 seconds from their current values, and slides
        // the container from 300 units up down to the center.
        backgroundOpacity.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        container.addAction(Actions.parallel(Actions.alpha(1, 0.3f, Interpolation.sine),
            Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.fastSlow)));
    }

    public void hide(final Runnable callback){
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        container.addAction(Actions.parallel(Actions.alpha(0, 0.3f, Interpolation.sine),
            Actions.sequence(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300f, Align.center, 0.3f, Interpolation.fastSlow),
                Actions.run(callback), Actions.run(new Runnable() {
                    @Override public void run() {
                        // Removal comes after the callback, so a hidden dialog must be added to
                        // the stage again before it can reappear.
                        IAPDialog.this.remove();
                    }
                }))));
    }

    public void hide(){
        hide(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Alternates the actor's scale between the two targets forever, each leg taking time seconds,
     * so a full cycle lasts 2 x time. Scaling happens around the actor's origin.
     */
    public static void addEffectScaleInOut( Actor actor, Float scaleFrom_X, Float scaleFrom_Y, Float scaleTo_X, Float scaleTo_Y, Float time ) {
        actor.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.scaleTo(scaleFrom_X, scaleFrom_Y, time),
                    Actions.scaleTo(scaleTo_X, scaleTo_Y, time)
                )
            ));
    }
}
