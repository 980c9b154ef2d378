/*
 * Overlays the playing screen with a faint dimmer, a prompt and a pulsing skip icon over each
 * opponent's info panel. Tapping an icon blocks that player's turn through
 * BaseHandler.blockTurnOfPlayer and removes the whole overlay, so one choice is made per overlay.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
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
import com.game.classes.BaseHandler;
import com.game.classes.Player;
import com.game.screens.PlayingScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import java.util.List;

public class GroupSelectTargetBlockTurn extends Group {
    public PlayingScreen screen;
    public ActorBackgroundOpacity backgroundOpacity;
    public Label labelDescription;
    public List<Image> listImgBlock;

    public GroupSelectTargetBlockTurn(PlayingScreen screen) {
        this.screen = screen;

        // A full-screen layer at 10% black, centred on the screen, so the board stays visible
        // under the prompt.
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH,Config.HEIGHT,new Color(0f,0f,0f,0.1f));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(backgroundOpacity);

        labelDescription = GUI.createLabel(Assets.font,Util.getTextLocale("choosePlayerToSkip"),0.5f);
        labelDescription.setPosition(Config.CENTER.x,Config.HEIGHT*0.5f-50,Align.center);
        addActor(labelDescription);

        // Starts at 1, so the player at index 0 gets no icon and cannot be chosen.
        for (int i = 1; i < BaseHandler.players.length; i++) {
            Player player = BaseHandler.players[i];
            // The icon centre is the player's info offset added to the player's position.
            Vector2 targetPosition = new Vector2(player.playerInfoPos.x + player.position.x,
                    player.playerInfoPos.y + player.position.y);

            Image imgBlock = GUI.createImage(Assets.play.findRegion("skipButton"), 80, 80);
            imgBlock.setPosition(targetPosition.x, targetPosition.y, Align.center);
            // A centre origin keeps the endless 1 to 1.1 pulse, 0.4 s each way, growing around the
            // icon's middle.
            imgBlock.setOrigin(Align.center);
            imgBlock.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.4f), Actions.scaleTo(1f, 1f, 0.4f))));
            addActor(imgBlock);

            // Copied into a local so each anonymous listener captures a fixed index rather than
            // the loop variable.
            int playerIndex = i;
            Events.touchWithoutAnimation(imgBlock, new RunnableAction() {
                @Override
                public void run() {
                    BaseHandler.blockTurnOfPlayer(playerIndex);
                    // This remove belongs to the enclosing overlay, since the listener is an inner
                    // class of it, so all icons go away together.
                    remove();
                }
            });
        }
    }
}
