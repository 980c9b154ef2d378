package core.sdk.achievements.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The achievements atlas loads once, in the static initializer on first access to this class. Gdx
 * must already be initialized by then.
 */
public class AssetsAchievements {
    public static TextureAtlas textureAtlas;

    static {
        textureAtlas = new TextureAtlas("images/sdk/achievements/achievements.atlas");
    }
}
