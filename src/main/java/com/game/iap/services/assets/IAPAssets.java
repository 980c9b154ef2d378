package com.game.iap.services.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.game.Assets;

/**
 * The font is an instance of its own, because the purchase dialogs turn markup on for it.
 */
public class IAPAssets {
    public static TextureAtlas atlas;
    public static BitmapFont font;
    public static Texture dialogShort;

    /**
     * Must run on the rendering thread after Assets.load().
     */
    public static void load() {
        atlas = new TextureAtlas("images/iap/iap.atlas");
        font = new BitmapFont(Gdx.files.internal("fonts/fontOutline.fnt"));
        dialogShort = Assets.dialogShort;
    }
}
