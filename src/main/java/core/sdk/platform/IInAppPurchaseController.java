package core.sdk.platform;

import com.game.iap.classes.BButtonPurchase;

import java.util.List;

/**
 * The store's billing service. Its answers may arrive on another thread than the render thread.
 */
public interface IInAppPurchaseController {
    /**
     * Writes the product id and store price of product i into buttons[i].
     */
    void getProductMoneyPackDetails(List<String> productIds, BButtonPurchase[] buttons);

    /**
     * Buys one product. onPaid runs when the store reports it paid, onUnpaid otherwise.
     */
    void purchase(String productId, Runnable onPaid, Runnable onUnpaid);
}
