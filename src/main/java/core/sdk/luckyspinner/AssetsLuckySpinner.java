/*
 * Loads the lucky spinner's texture atlas and rotation sound once, when the class is first used,
 * and holds them in static fields for the spinner group.
 */
package core.sdk.luckyspinner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsLuckySpinner {
    public static TextureAtlas spinnerAtlas;
    public static Music spinRotationSound;

    static {
        spinnerAtlas = new TextureAtlas("images/sdk/luckyspinner/spinner.atlas");
        spinRotationSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/spinrotationnew.mp3"));
    }
}
