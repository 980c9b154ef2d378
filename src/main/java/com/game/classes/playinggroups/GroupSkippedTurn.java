package com.game.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Events;
import com.game.classes.Player;

import core.classes.GUI;
import core.classes.Util;

/**
 * The "turn skipped" mark over a player's avatar. It is a child of the player, so it sits at the
 * player's playerInfoPos. show and hide run their callback once their animation has ended; the
 * callback is what ends the turn, so it always runs.
 */
public class GroupSkippedTurn extends Group {
    public Image imgSkip;
    public Label lblSkipped;

    public GroupSkippedTurn(Player player) {
        setPosition(player.playerInfoPos.x, player.playerInfoPos.y);
        setTouchable(Touchable.disabled);

        imgSkip = GUI.createImage(Assets.play.findRegion("skipButton"), 100, 100);
        addActor(imgSkip);

        lblSkipped = GUI.createLabel(Assets.font, Util.getTextLocale("skipped"), Color.RED, 0.4f);
        lblSkipped.setPosition(0, -60, Align.center);
        addActor(lblSkipped);

        setVisible(false);
    }

    public void show(Runnable action) {
        Events.playSound(Assets.skipShootSound);
        setVisible(true);
        getColor().a = 0;
        setScale(2);
        addAction(Actions.sequence(
                Actions.parallel(Actions.fadeIn(0.3f), Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)),
                Actions.run(action)));
    }

    /**
     * Runs the action even when the mark is already hidden, since a player blocked twice is
     * passed twice.
     */
    public void hide(Runnable action) {
        addAction(Actions.sequence(
                Actions.fadeOut(0.3f),
                Actions.visible(false),
                Actions.run(action)));
    }
}
