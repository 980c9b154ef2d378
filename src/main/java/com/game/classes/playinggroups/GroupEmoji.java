/*
 * Creates one emoji container per seated player and shows emojis in response to game events. init
 * walks BaseHandler.players in array order. It builds a clickable picker for the main player and a
 * display-only group for each bot, and stores their containers in listEmojiContaner in that same
 * order. The show methods then look a container up by the index they are given, so a player's
 * index has to equal its position in that array. Bot reactions are randomised, while the finish
 * reaction covers every player, the main player included.
 */
package com.game.classes.playinggroups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Events;
import com.game.classes.BaseHandler;
import com.game.classes.Player;
import com.game.classes.PlayingData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.emoji.ActorEmoji;
import core.sdk.emoji.AssetsEmoji;
import core.sdk.emoji.GroupEmojiContainer;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;

public class GroupEmoji {
    BaseHandler handler;
    Group container;
    /**
     * Holds one entry per player, in BaseHandler.players order, and showPlayerEmoji reads it by
     * player index.
     */
    ArrayList<GroupEmojiContainer> listEmojiContaner;

    public GroupEmoji(BaseHandler handler, Group container) {
        this.handler = handler;
        this.container = container;
        init();
    }

    boolean isMainPlayer(Player player) {
        return player != null && player.index == PlayingData.mainPlayerIndex;
    }

    void init() {
        listEmojiContaner = new ArrayList<>();
        for (Player player : BaseHandler.players) {
            if (player.index == PlayingData.mainPlayerIndex) {
                initEmojiForMainPlayer(player);
            } else {
                initEmojiForBot(player);
            }
        }
    }

    /**
     * Applies to bots only. An emoji appears only when getRandomNumberInRange(0,3) returns 0; a
     * second draw over 0..1 then picks crying on 0 and angry otherwise.
     */
    public void showPlayerEmojiOnEndTurn(int index) {
        if (isMainPlayer(BaseHandler.players[index])) {
            return;
        }
        int rand = Util.getRandomNumberInRange(0,3);
        if (rand == 0) {
            rand = Util.getRandomNumberInRange(0, 1);
            if (rand == 0) {
                showPlayerEmoji(index, ActorEmoji.EmojiCry);
            } else {
                showPlayerEmoji(index, ActorEmoji.EmojiAngry);
            }
        }
    }

    /**
     * Unlike the other reactions this runs for the main player too: a player whose phase is
     * complete gets the boss mask, and any other player gets the crying face.
     */
    public void showPlayerEmojiOnFinish(int index) {
        if (BaseHandler.players[index].isCompletePhase()) {
            showPlayerEmoji(index, ActorEmoji.EmojiBossMask);
        } else {
            showPlayerEmoji(index, ActorEmoji.EmojiCry);
        }
    }

    public void showPlayersEmojiOnFinish() {
        for (Player player : BaseHandler.players) {
            showPlayerEmojiOnFinish(player.index);
        }
    }

    public void showPlayerEmojiOnBuildingPile(int index) {
        if (isMainPlayer(BaseHandler.players[index])) {
            return;
        }
        // Same gate as the end-turn reaction: only a draw of 0 shows an emoji, and the random
        // emoji is used here.
        int rand = Util.getRandomNumberInRange(0,3);
        if (rand == 0) {
            showPlayerEmoji(index, ActorEmoji.EmojiRandom);
        }
    }

    public void showPlayerEmojiOnDraw(int index) {
        if (isMainPlayer(BaseHandler.players[index])) {
            return;
        }
        // Unlike the end-turn reaction, a bot always reacts here, crying on 0 and angry otherwise.
        int rand = Util.getRandomNumberInRange(0, 1);
        if (rand == 0) {
            showPlayerEmoji(index, ActorEmoji.EmojiCry);
        } else {
            showPlayerEmoji(index, ActorEmoji.EmojiAngry);
        }
    }

    void showPlayerEmoji(int index, String emoji) {
        // An out-of-range index, negative included, is ignored rather than throwing.
        if (index < 0 || index >= listEmojiContaner.size()) return;
        GroupEmojiContainer groupEmojiContainer = listEmojiContaner.get(index);
        groupEmojiContainer.showEmoji(emoji);
    }

    /**
     * Builds the main player's picker from a background box, a hidden picker container, the group
     * the chosen emoji appears in, and a wobbling button that toggles the picker open and closed.
     */
    void initEmojiForMainPlayer(Player player) {
        Image imgBg = GUI.createImage(AssetsEmoji.emojiContainerAtlas.findRegion("box"));
        imgBg.setPosition(player.position.x + 280, player.position.y + 115, Align.center);
        imgBg.setVisible(false);
        Group emoji = new Group();
        emoji.setPosition(player.position.x - 50, player.position.y - 50, Align.center);
        GroupEmojiContainer groupEmojiContainer = new GroupEmojiContainer(emoji, true);
        groupEmojiContainer.setPosition(player.position.x, player.position.y + 95, Align.center);
        groupEmojiContainer.setVisible(false);
        listEmojiContaner.add(groupEmojiContainer);
        // The add order sets the draw order: the box at the back, the picker over it, and the
        // emoji group on top.
        container.addActor(imgBg);
        container.addActor(groupEmojiContainer);
        container.addActor(emoji);

        Image btn = GUI.createImage(AssetsEmoji.emojiContainerAtlas.findRegion("button"), 50, 50);
        btn.setPosition(player.position.x + 40, player.position.y + 50, Align.center);
        // Snaps to -10 degrees, then swings to +10 and back forever, taking one second per leg.
        btn.addAction(Actions.sequence(Actions.rotateTo(-10), Actions.forever(Actions.sequence(Actions.rotateTo(10, 1, Interpolation.swing), Actions.rotateTo(-10, 1, Interpolation.swing)))));
        container.addActor(btn);
        Events.touch(btn, new RunnableAction() {
            @Override
            public void run() {
                boolean visible = !groupEmojiContainer.isVisible();
                groupEmojiContainer.setVisible(visible);
                imgBg.setVisible(visible);
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_show_emoji");
            }
        });
        // Picking an emoji flips visibility again, which closes a picker that the button opened,
        // together with its box.
        groupEmojiContainer.onEmojiSelected = new Runnable() {
            @Override
            public void run() {
                boolean visible = !groupEmojiContainer.isVisible();
                groupEmojiContainer.setVisible(visible);
                imgBg.setVisible(visible);
            }
        };
    }

    void initEmojiForBot(Player player) {
        Group group = new Group();
        // The position comes from the avatar's stage coordinates, offset 50 units left and down.
        Vector2 posAvatar = Util.getActorPositionOnStage(player.groupAvatar);
        group.setPosition(posAvatar.x - 50, posAvatar.y - 50, Align.center);
        container.addActor(group);
        // Only the emoji group is put on stage. The container object is kept in the list so that
        // showPlayerEmoji can drive it.
        GroupEmojiContainer groupEmojiContainer = new GroupEmojiContainer(group, false);
        listEmojiContaner.add(groupEmojiContainer);
    }

}
