/*
 * Builds a stage holding the equipped background and a language selector that is shown as soon as
 * the screen is made, passing the callback through to the selector.
 */
package com.game.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Config;
import com.game.classes.commongroups.GroupLanguageSelector;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.sdk.screens.BaseGdxScreen;

/**
 * First-run language choice. Close and Done run the callback, which leads on to the tutorial.
 */
public class LanguageSelectorScreen extends BaseGdxScreen {
    public Image imgBackground;
    public GroupLanguageSelector groupLanguageSelector;

    public LanguageSelectorScreen(Runnable callback) {
        imgBackground = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // Ten units larger than the screen and centred, so it overlaps each edge by five and no
        // border shows.
        imgBackground.setSize(Config.WIDTH + 10, Config.HEIGHT + 10);
        imgBackground.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        stage.addActor(imgBackground);

        groupLanguageSelector = new GroupLanguageSelector(callback);
        // Added after the background, so it draws on top of it.
        stage.addActor(groupLanguageSelector);
        groupLanguageSelector.show();
    }
}
