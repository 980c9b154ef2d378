package core.sdk.emoji;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Both atlases load once, in the static initializer on first access to this class. Gdx must
 * already be initialized by then.
 */
public class AssetsEmoji {
    public static TextureAtlas emojiContainerAtlas;
    public static TextureAtlas emojiAtlas;

    static {
        emojiContainerAtlas = new TextureAtlas("images/sdk/emoji/emojicontainer.atlas");
        emojiAtlas = new TextureAtlas("images/sdk/emoji/emoji.atlas");
    }
}
