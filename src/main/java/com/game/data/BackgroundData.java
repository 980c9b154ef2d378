package com.game.data;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

/**
 * Background textures by name ("bg1" to "bg11"), filled by GameData.initBackgroundData.
 */
public class BackgroundData {
    public static HashMap<String, Texture> backgrounds = new HashMap<>();
}
