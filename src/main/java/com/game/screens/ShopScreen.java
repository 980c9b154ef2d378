package com.game.screens;

import com.game.Phase10;
import com.game.classes.shopgroups.GroupShop;

import core.sdk.screens.BaseGdxScreen;

/**
 * The shop opened from Home; its close button goes back home.
 */
public class ShopScreen extends BaseGdxScreen {
    Phase10 game;
    public GroupShop groupShop;

    public ShopScreen(Phase10 game) {
        this.game = game;
        groupShop = new GroupShop(new Runnable() {
            @Override
            public void run() {
                game.goHomeScreen();
            }
        });
        stage.addActor(groupShop);
    }
}
