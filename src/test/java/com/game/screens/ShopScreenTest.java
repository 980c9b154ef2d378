/*
 * Tests drive the shop from Home with GameTestSupport taps and frame runs, then check the wallet,
 * the stored items and the textures worn on screens. openShop stores the started game in the
 * static field game, which press and buyFor2K use to run one frame after each tap, so openShop
 * must come before them in each test. Purchases are checked by texture identity with assertSame,
 * through region, which reads an Image's TextureRegionDrawable.
 */
package com.game.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.Assets;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.classes.BaseHandler;
import com.game.classes.Card;
import com.game.classes.shopgroups.BackCardTab;
import com.game.classes.shopgroups.BackgroundTab;
import com.game.data.BackgroundData;
import com.game.data.GameData;
import com.game.iap.classes.dialog.GroupNoAdsPurchase;

import core.classes.Util;
import org.junit.Test;

import static com.game.GameTestSupport.label;
import static com.game.GameTestSupport.labelled;
import static com.game.GameTestSupport.run;
import static com.game.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The shop opened from Home and its three tabs. */
public class ShopScreenTest {
    /**
     * Set by openShop and read by press and buyFor2K; the first test declares a local game that
     * shadows it.
     */
    static Phase10 game;

    @Test
    public void theShopOpensFromHomeAndClosesBackHome() {
        Phase10 game = GameTestSupport.startAtHome();
        // labelled finds the actor carrying the locale's shop text, and one frame lets the screen
        // switch before the cast below.
        tap(GameTestSupport.labelled(game.getCurrentScreen().stage.getRoot(), Util.getTextLocale("shop")));
        run(game, 1);
        // The cast throws ClassCastException if the tap did not lead to ShopScreen, so it is also
        // a check.
        ShopScreen shop = (ShopScreen) game.getScreen();
        assertTrue(shop.groupShop.btnClose.isVisible());
        tap(shop.groupShop.btnClose);
        run(game, 1);
        assertTrue(game.getScreen() instanceof HomeScreen);
    }

    /**
     * Each call starts a fresh game at Home and overwrites the static game, so the helpers act on
     * this new game.
     */
    static ShopScreen openShop() {
        game = GameTestSupport.startAtHome();
        press(labelled(GameTestSupport.root(game), Util.getTextLocale("shop")));
        return (ShopScreen) game.getScreen();
    }

    /**
     * One frame after each tap lets the input, any screen change or any popup take effect before
     * the next lookup.
     */
    static void press(Actor actor) {
        tap(actor);
        run(game, 1);
    }

    /** Buys the item priced 2K on the open tab; the new-item popup then shows its Claim. */
    static void buyFor2K(Group root) {
        // Two taps with a frame each, then one more frame, so the caller can find the popup's
        // Claim.
        press(labelled(root, "2K"));
        press(labelled(root, Util.getTextLocale("shopBuy")));
        run(game, 1);
    }

    /**
     * Throws ClassCastException if the drawable is not a TextureRegionDrawable; the region is
     * returned as Object because callers only compare identity.
     */
    static Object region(Image image) {
        return ((TextureRegionDrawable) image.getDrawable()).getRegion();
    }

    @Test
    public void aFrameBoughtWithCoinsIsChargedAndWornOnTheTopBarAndADearerOneIsRefused() {
        ShopScreen shop = openShop();
        Group root = shop.stage.getRoot();
        // The wallet is a double, and the delta 0 in the asserts below means the charge must be
        // exactly 2000.
        double wallet = GameData.getInstance().userData.wallet;
        buyFor2K(root);
        assertEquals(wallet - 2000, GameData.getInstance().userData.wallet, 0);
        // The avatar frame on the shop's top bar already shows region "2" before Claim is tapped.
        assertSame(Assets.frame.findRegion("2"), region(shop.groupShop.groupTop.groupUser.groupUserAvatar.imgFrame));
        press(labelled(root, Util.getTextLocale("shopClaim")));

        // The test expects the wallet left after the 2K buy to fall short of 5K, so the
        // not-enough-coin text shows and nothing more is charged.
        press(labelled(root, "5K"));
        assertNotNull(label(root, Util.getTextLocale("shopNotEnoughCoin")));
        assertEquals(wallet - 2000, GameData.getInstance().userData.wallet, 0);
    }

    @Test
    public void aCardBackBoughtAndChosenWithUseBacksTheNextGamesFaceDownCards() {
        ShopScreen shop = openShop();
        Group root = shop.stage.getRoot();
        // The tab is chosen by its fixed English label, not by a locale key.
        press(label(root, "Card"));
        buyFor2K(root);
        press(labelled(root, Util.getTextLocale("shopClaim")));
        // The bought back is worn at once: Use on the first back, then on the bought one again.
        BackCardTab tab = GameTestSupport.find(root, BackCardTab.class);
        press(labelled(tab.groupItems.get(0), Util.getTextLocale("shopUse")));
        press(labelled(tab.groupItems.get(1), Util.getTextLocale("shopUse")));
        press(shop.groupShop.btnClose);
        // Home offers no-ads once a day, over the Play button.
        press(GameTestSupport.find(GameTestSupport.root(game), GroupNoAdsPurchase.class).btnClose);

        // startBoard deals a new board and fills the static players; the bot at index 1 holds its
        // cards face down, so its first card's back image has a parent.
        GameTestSupport.startBoard(game);
        Card botCard = BaseHandler.players[1].groupCardSet.cardSet.getCard(0);
        assertTrue(botCard.imgBack.hasParent());
        assertSame(Assets.backCard.findRegion("2"), region(botCard.imgBack));
    }

    @Test
    public void oneFreeVideoUnlocksAndEquipsTheFourthBackgroundWhichHomeThenShows() {
        ShopScreen shop = openShop();
        Group root = shop.stage.getRoot();
        press(label(root, "Background"));
        // The "+1" label starts the free video, and two seconds of frames let its reward arrive.
        press(label(root, "+1"));
        run(game, 2);
        // One video moves the progress to 1 of 15 and adds bg4 to the owned backgrounds.
        assertEquals("1/15", GameTestSupport.find(root, BackgroundTab.class).groupButtonAdsProgress.labelProgress.getText().toString());
        assertTrue(GameData.getInstance().userItemsData.backgrounds.contains("bg4"));
        press(labelled(root, Util.getTextLocale("shopClaim")));
        press(shop.groupShop.btnClose);
        HomeScreen home = (HomeScreen) game.getScreen();
        // Home is checked by the Texture behind its region against the texture BackgroundData
        // keeps for bg4.
        assertSame(BackgroundData.backgrounds.get("bg4"), ((TextureRegionDrawable) home.imgBackground.getDrawable()).getRegion().getTexture());
    }
}
