package core.sdk.emoji;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.classes.Util;

/**
 * One emoji image. The names are the regions of AssetsEmoji.emojiAtlas; EmojiRandom picks one of
 * them when the emoji is made.
 */
public class ActorEmoji extends Image {
    public static final String EmojiCry = "cry";
    public static final String EmojiAngry = "angry";
    public static final String EmojiBossMask = "bossmask";
    public static final String EmojiRandom = "random";
    public static final String[] emojis = {EmojiCry, EmojiAngry, EmojiBossMask};

    public ActorEmoji(String emoji) {
        super(AssetsEmoji.emojiAtlas.findRegion(EmojiRandom.equals(emoji) ? emojis[Util.getRandomNumberInRange(0, emojis.length - 1)] : emoji));
        setSize(100, 100);
    }
}
