/*
 * Drives the game headlessly through GameTestSupport to check the no-ads offer on Home, its
 * purchase, the interstitials it blocks, and the diamond shop. Each test calls startPastTutorial,
 * which finishes the tutorial on a first run, may claim the daily gift, then calls restart.
 * restart installs the counting ads controller and the current billing controller in PlatformProxy
 * before the game starts again. The helpers all and find walk the current stage's actor tree, so
 * the first visible match in parent-before-children order is the one returned. The billing field
 * is read inside restart, so a test that replaces it must do so before startPastTutorial.
 */
package com.game.iap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.GameTestSupport;
import com.game.Phase10;
import com.game.data.GameData;
import com.game.iap.classes.BButtonNoAds;
import com.game.iap.classes.BButtonPurchase;
import com.game.iap.classes.dialog.GroupNoAdsPurchase;
import com.game.iap.classes.dialog.GroupPurchaseFail;
import com.game.iap.classes.dialog.GroupPurchaseSuccess;
import com.game.iap.screen.DiamondShopScreen;
import com.game.iap.services.IAPManager;
import com.game.iap.services.assets.IAPAssets;
import com.game.management.AdsManager;
import com.game.screens.HomeScreen;

import core.sdk.platform.IInAppPurchaseController;
import core.sdk.platform.PlatformProxy;
import org.junit.Test;
import sdk.platform.standin.BillingStandIn;
import sdk.platform.standin.DesktopAdsStandIn;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The no-ads offer on Home, its purchase and the interstitials it stops; the diamond shop. */
public class NoAdsPurchaseTest {
    /** Counts the interstitials that reach the ads controller. */
    static class CountingAds extends DesktopAdsStandIn {
        /**
         * Both show methods raise this counter, so each interstitial that reaches the controller
         * counts once, whichever path asked for it.
         */
        int interstitials;

        @Override
        public void showInterstitialAds() {
            interstitials++;
        }

        @Override
        public void forceShowInterstitialAds() {
            interstitials++;
        }
    }

    /** Billing set to paid: the test's own controller, with the stand-in's prices. */
    static class PaidBilling extends BillingStandIn {
        /**
         * Runs onPaid at once and never onUnpaid, so a purchase completes within the tap that
         * starts it.
         */
        @Override
        public void purchase(String productId, Runnable onPaid, Runnable onUnpaid) {
            onPaid.run();
        }
    }

    /**
     * JUnit 4 builds a new instance for each test method, so the count starts at zero in every
     * test.
     */
    CountingAds ads = new CountingAds();
    /**
     * restart hands this field's value to PlatformProxy, so a replacement only takes effect if it
     * is assigned before the next restart.
     */
    IInAppPurchaseController billing = new BillingStandIn();

    /** A later run at Home, past the tutorial. */
    Phase10 startPastTutorial(boolean claimDailyGift) {
        // The tutorial and the optional gift claim happen on a first run; restart then starts the
        // game again so Home is built from that state.
        GameTestSupport.firstRun();
        GameTestSupport.startGame();
        GameData.getInstance().settingsData.completeTutorial();
        if (claimDailyGift) GameData.getInstance().dailyRewardData.claimReward();
        return restart();
    }

    Phase10 restart() {
        GameTestSupport.restart();
        // Both controllers are installed after GameTestSupport.restart and before startGame, so
        // the game that starts next finds them.
        PlatformProxy.getInstance().initAds(ads);
        PlatformProxy.getInstance().initInAppPurchase(billing);
        Phase10 game = GameTestSupport.startGame();
        // Half a second of frames lets start-up settle on Home before the screen check.
        GameTestSupport.run(game, 0.5f);
        assertTrue(game.getScreen() instanceof HomeScreen);
        return game;
    }

    /**
     * Depth-first with the parent checked before its children, and only visible matches are
     * collected. Recursion goes on under a hidden group, so a visible child of a hidden parent is
     * still found.
     */
    static <T extends Actor> List<T> all(Actor root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isVisible()) found.add(type.cast(root));
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) found.addAll(all(child, type));
        }
        return found;
    }

    static <T extends Actor> T find(Phase10 game, Class<T> type) {
        List<T> found = all(game.getCurrentScreen().stage.getRoot(), type);
        // Returns null when nothing matches, which is how the tests assert that a dialog or button
        // is absent.
        return found.isEmpty() ? null : found.get(0);
    }

    static String text(Actor button) {
        // Text of the first visible Label under the actor; get(0) throws if there is none.
        return all(button, Label.class).get(0).getText().toString();
    }

    @Test
    public void offerShowsOnceTheDailyGiftIsClaimedAndStaysClosedOnceClosed() {
        // Until the daily gift is claimed, Home shows no offer.
        assertNull(find(startPastTutorial(false), GroupNoAdsPurchase.class));

        Phase10 game = startPastTutorial(true);
        GroupNoAdsPurchase offer = find(game, GroupNoAdsPurchase.class);
        assertNotNull(offer);
        // Closing the offer is remembered across a restart, as checked below.
        GameTestSupport.tap(offer.btnClose);
        GameTestSupport.run(game, 1f);
        assertNull(find(game, GroupNoAdsPurchase.class));

        game = restart();
        assertNull(find(game, GroupNoAdsPurchase.class));
        // The button still opens it.
        GameTestSupport.tap(find(game, BButtonNoAds.class));
        GameTestSupport.run(game, 1f);
        assertNotNull(find(game, GroupNoAdsPurchase.class));
    }

    @Test
    public void unpaidPurchaseFailsAndAdsStay() {
        Phase10 game = startPastTutorial(true);
        // The price comes from the billing controller, here the one from BillingStandIn.
        BButtonPurchase buy = all(find(game, GroupNoAdsPurchase.class), BButtonPurchase.class).get(0);
        assertEquals("$1.99", text(buy));
        GameTestSupport.tap(buy);
        GameTestSupport.run(game, 1f);

        assertNotNull(find(game, GroupPurchaseFail.class));
        assertNotNull(find(game, GroupNoAdsPurchase.class));
        assertNotNull(find(game, BButtonNoAds.class));
        // An unpaid purchase stores no token, so ads are not blocked.
        assertNull(IAPManager.getData().iAPStorageData.noAdsToken);
        AdsManager.showInterstitialAds();
        AdsManager.forceShowInterstitialAds();
        // Both kinds of request still reach the controller: one each, two in all.
        assertEquals(2, ads.interstitials);
    }

    @Test
    public void paidPurchaseClosesTheOfferRemovesTheButtonAndStopsInterstitials() {
        // Assigned before startPastTutorial, because its restart installs whatever this field
        // holds at that moment.
        billing = new PaidBilling();
        Phase10 game = startPastTutorial(true);

        GameTestSupport.tap(all(find(game, GroupNoAdsPurchase.class), BButtonPurchase.class).get(0));
        GameTestSupport.run(game, 1f);
        assertNotNull(find(game, GroupPurchaseSuccess.class));
        assertNull(find(game, GroupNoAdsPurchase.class));
        assertNull(find(game, BButtonNoAds.class));
        assertNotNull(IAPManager.getData().iAPStorageData.noAdsToken);
        AdsManager.showInterstitialAds();
        AdsManager.forceShowInterstitialAds();
        // Once the token is held, neither request reaches the controller.
        assertEquals(0, ads.interstitials);

        // The purchase is kept: no button and no offer on the next run.
        game = restart();
        assertNull(find(game, BButtonNoAds.class));
        assertNull(find(game, GroupNoAdsPurchase.class));
    }

    @Test
    public void diamondShopShowsTheStorePricesAndGoesBackHome() {
        Phase10 game = startPastTutorial(false);
        game.goDiamondShopScreen();
        GameTestSupport.run(game, 0.5f);
        DiamondShopScreen shop = (DiamondShopScreen) game.getScreen();
        List<BButtonPurchase> packs = all(shop.stage.getRoot(), BButtonPurchase.class);
        // Three packs; only the first and last prices are checked.
        assertEquals(3, packs.size());
        assertEquals("$0.99", text(packs.get(0)));
        assertEquals("$9.99", text(packs.get(2)));

        // The close button is an Image, so it is found by reference equality with the atlas
        // region. Every visible image drawing that region is tapped.
        TextureRegion close = IAPAssets.atlas.findRegion("btnClose");
        for (Image image : all(shop.stage.getRoot(), Image.class)) {
            if (((TextureRegionDrawable) image.getDrawable()).getRegion() == close) GameTestSupport.tap(image);
        }
        GameTestSupport.run(game, 1f);
        assertTrue(game.getScreen() instanceof HomeScreen);
    }
}
