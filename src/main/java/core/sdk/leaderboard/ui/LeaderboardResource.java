/*
 * Lazily creates one shared holder of leaderboard art: it loads its own atlas from a fixed
 * internal path and borrows the background texture and common atlas from Assets. Images are then
 * built by looking up a region named after a LeaderboardResourceName constant.
 */
package core.sdk.leaderboard.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.Assets;

public class LeaderboardResource {
    private static LeaderboardResource instance;

    public TextureAtlas textureAtlas;
    public TextureAtlas commonAtlas;
    public Texture textureBackground;

    /**
     * Creates the instance on the first call only; the constructor is public, though, and each
     * direct `new` loads the atlas again.
     */
    public static LeaderboardResource getInstance() {
        if (instance == null) {
            instance = new LeaderboardResource();
        }
        return instance;
    }

    public LeaderboardResource() {
        init();
    }

    /**
     * TextureAtlas uploads textures, so this must run where a GL context is current.
     */
    public void init(){
        textureAtlas = new TextureAtlas("images/sdk/leaderboard/leaderboard.atlas");
        textureBackground = Assets.bg1;
        commonAtlas = Assets.common;
    }

    public Image createImage(Texture texture) {
        return new Image(texture);
    }

    /**
     * Only background comes from Assets.bg1; every other constant uses its exact name() as the
     * region key, and findRegion returns null when no region has that name.
     */
    public Image createImage(LeaderboardResourceName name) {
        if (name == LeaderboardResourceName.background) {
            return new Image(textureBackground);
        }

        if (name == LeaderboardResourceName.tableBackground){
            return new Image(textureAtlas.findRegion(name.name()));
        }

        return new Image(textureAtlas.findRegion(name.name()));
    }
}
