package com.game.screens;

import com.game.GameTestSupport;
import com.game.Phase10;

import core.classes.Util;
import org.junit.Test;

import static com.game.GameTestSupport.run;
import static com.game.GameTestSupport.tap;
import static org.junit.Assert.assertTrue;

/** J37: the shop opened from Home. */
public class ShopScreenTest {

    @Test
    public void theShopOpensFromHomeAndClosesBackHome() {
        Phase10 game = GameTestSupport.startAtHome();
        tap(GameTestSupport.labelled(game.getCurrentScreen().stage.getRoot(), Util.getTextLocale("shop")));
        run(game, 1);
        ShopScreen shop = (ShopScreen) game.getScreen();
        assertTrue(shop.groupShop.btnClose.isVisible());
        tap(shop.groupShop.btnClose);
        run(game, 1);
        assertTrue(game.getScreen() instanceof HomeScreen);
    }
}
