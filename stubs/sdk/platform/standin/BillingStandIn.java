/*
 * Stand-in for the store's billing service (the app store's in-app purchase API), which cannot be
 * had here. It gives each known product a price and answers every purchase as unpaid, so a
 * purchase ends in GroupPurchaseFail. Nothing in it can make a purchase go through.
 */
package sdk.platform.standin;

import com.game.iap.classes.BButtonPurchase;
import com.game.iap.services.IAPConfig;

import core.sdk.platform.IInAppPurchaseController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingStandIn implements IInAppPurchaseController {
    final Map<String, String> prices = new HashMap<>();

    public BillingStandIn() {
        prices.put(IAPConfig.NO_ADS_KEY, "$1.99");
        prices.put(IAPConfig.DIAMOND_PACK_KEYS[0], "$0.99");
        prices.put(IAPConfig.DIAMOND_PACK_KEYS[1], "$4.99");
        prices.put(IAPConfig.DIAMOND_PACK_KEYS[2], "$9.99");
    }

    /**
     * A product the store does not list leaves its button as it is.
     */
    @Override
    public void getProductMoneyPackDetails(List<String> productIds, BButtonPurchase[] buttons) {
        for (int i = 0; i < productIds.size() && i < buttons.length; i++) {
            String price = prices.get(productIds.get(i));
            if (price != null && buttons[i] != null) {
                buttons[i].setProductDetails(productIds.get(i), price);
            }
        }
    }

    @Override
    public void purchase(String productId, Runnable onPaid, Runnable onUnpaid) {
        System.out.println("BillingStandIn: purchase of " + productId + " is unpaid");
        onUnpaid.run();
    }
}
