package core.sdk.emoji;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Events;

import core.classes.GUI;

/**
 * Shows emoji on the target group, which is what the stage holds; for a bot this container is
 * never added itself. As the main player's picker it is also a row of emoji buttons: a tap shows
 * that emoji and then runs onEmojiSelected.
 */
public class GroupEmojiContainer extends Group {
    Group target;
    public Runnable onEmojiSelected;

    public GroupEmojiContainer(Group target, boolean isMainPlayerPicker) {
        this.target = target;
        if (isMainPlayerPicker) {
            initPicker();
        }
    }

    /**
     * The caller centres the "box" background 280 to the right of and 20 above this group's
     * position, so the buttons are laid out in it. For the player's seat that is the screen's right
     * edge, so the row is kept narrow enough to stay on it.
     */
    void initPicker() {
        for (int i = 0; i < ActorEmoji.emojis.length; i++) {
            final String emoji = ActorEmoji.emojis[i];
            Image btn = GUI.createImage(AssetsEmoji.emojiAtlas.findRegion(emoji), 45, 45);
            btn.setPosition(280 + (i - 1) * 50, 20, Align.center);
            btn.setOrigin(Align.center);
            addActor(btn);
            Events.touch(btn, new RunnableAction() {
                @Override
                public void run() {
                    showEmoji(emoji);
                    if (onEmojiSelected != null) {
                        onEmojiSelected.run();
                    }
                }
            });
        }
    }

    /**
     * Pops the emoji up on the target, keeps it for a moment, then fades it out and removes it.
     */
    public void showEmoji(String emoji) {
        ActorEmoji actorEmoji = new ActorEmoji(emoji);
        actorEmoji.setOrigin(Align.center);
        actorEmoji.setScale(0);
        target.addActor(actorEmoji);
        actorEmoji.addAction(Actions.sequence(
                Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
                Actions.delay(1.5f),
                Actions.fadeOut(0.3f),
                Actions.removeActor()));
    }
}
