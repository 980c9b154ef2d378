/*
 * Builds a modal dialog out of a screen-sized dimming layer and a container that holds the panel,
 * title banner, title label and close button. While hidden, the container rests 300 units above
 * screen center. show() fades the container in and slides it down to center. hide() fades it out
 * and slides it back up, and only then runs callbackOnHided and makes the group invisible.
 * Touching the close button calls hide().
 */
package com.game.classes.commongroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.Events;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

public class GroupDialog extends Group {
    public Vector2 SIZE = new Vector2(580, 500);
    public ActorBackgroundOpacity backgroundOpacity;
    public Group container;
    public Image dialog;
    public Image imgTitle;
    public Label labelTitle;
    public Image btnClose;
    /**
     * Runs once the hide slide has finished, just before the group turns invisible; the default
     * does nothing, so callers assign their own after construction.
     */
    public Runnable callbackOnHided;

    public GroupDialog() {
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.4f));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(backgroundOpacity);

        container = new Group();
        // Starts 300 above center, the same spot hide() returns to, so the first show() slides
        // down exactly as every later one does.
        container.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        addActor(container);

        dialog = GUI.createImage(Assets.dialogShort);
        // Children are placed relative to the container origin, so (0,0) centers the panel on it
        // and half its height up is the top edge where the title banner and label are centered.
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);

        imgTitle = GUI.createImage(Assets.common.findRegion("dialogtitle"));
        imgTitle.setPosition(0, dialog.getHeight() / 2, Align.center);
        container.addActor(imgTitle);

        labelTitle = GUI.createLabel(Assets.font, Util.locale.get("gameTitle"), Config.COLOR_WHITE, 0.5f);
        labelTitle.setPosition(0, dialog.getHeight() / 2, Align.center);
        container.addActor(labelTitle);

        btnClose = GUI.createImage(Assets.common.findRegion("btnClose"));
        // Centers the close button 20 units in from the panel's top-right corner.
        btnClose.setPosition(dialog.getWidth() / 2 - 20, dialog.getHeight() / 2 - 20, Align.center);
        container.addActor(btnClose);

        callbackOnHided = new Runnable() {
            @Override
            public void run() {

            }
        };
        Events.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });

        // Starts hidden; show() must be called to display it.
        setVisible(false);
    }

    public void show() {
        setVisible(true);
        // These three actions run in parallel on their actors, each over 0.3 seconds.
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.fastSlow));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // The sequence makes the callback and setVisible(false) wait until the 0.3-second slide
        // back up completes, so the dialog stays drawn while it animates out.
        container.addAction(Actions.sequence(
            Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.fastSlow),
            new RunnableAction() {
                @Override
                public void run() {
                    callbackOnHided.run();
                    setVisible(false);
                }
            }
        ));
    }
}
