// Stand-in for the Play Billing library (not served here). It answers "unpaid": no products, no
// purchases, and a launched purchase flow ends USER_CANCELED. Only a test's own call adds a
// product (addTestProduct) or an owned purchase (addTestPurchase, which a purchase flow for that
// product then ends with); clearTestData empties both.
// Answers are posted on the main looper, as the library delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, String> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    public static synchronized void addTestProduct(String productId, String price) {
        products.put(productId, price);
    }

    public static synchronized Purchase addTestPurchase(String productId) {
        Purchase purchase = new Purchase(productId, "test-token-" + (purchases.size() + 1));
        purchases.add(purchase);
        return purchase;
    }

    public static synchronized void clearTestData() {
        products.clear();
        purchases.clear();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        // As in the library, a purchases listener is required.
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    private BillingResult result() {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                if (ready && products.containsKey(sku)) found.add(new SkuDetails(sku, products.get(sku)));
            }
        }
        BillingResult result = result();
        main.post(() -> responseListener.onSkuDetailsResponse(result, found));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (ready) owned.addAll(purchases);
        }
        BillingResult result = result();
        main.post(() -> responseListener.onQueryPurchasesResponse(result, owned));
    }

    // The flow opens nothing here: the user is taken to have backed out, unless a test added a
    // purchase of this product (addTestPurchase): then the flow ends with that purchase.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result();
        List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(params.skuDetails.getSku())) bought.add(purchase);
            }
        }
        BillingResult answer = new BillingResult(bought.isEmpty() ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        main.post(() -> listener.onPurchasesUpdated(answer, bought.isEmpty() ? null : bought));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = ready ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (ready && purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
