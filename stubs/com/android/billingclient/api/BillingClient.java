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
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, String> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    public static synchronized void addTestProduct(String productId, String price) {
        products.put(productId, price);
    }

    public static synchronized void addTestPurchase(String productId) {
        purchases.add(new Purchase(productId));
    }

    public static synchronized void clearTestData() {
        products.clear();
        purchases.clear();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * This keeps no flag, so build() never checks it; the library's build() throws
         * IllegalArgumentException unless pending purchases were enabled and a listener was set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * This always answers OK and never calls onBillingServiceDisconnected, while the library's
     * connection can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                if (products.containsKey(sku)) found.add(new SkuDetails(sku, products.get(sku)));
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * skuType is ignored and every owned purchase is listed; the library lists only purchases of
     * that type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            owned.addAll(purchases);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    // The flow opens nothing here: the user is taken to have backed out, unless a test added a
    // purchase of this product (addTestPurchase): then the flow ends with that purchase.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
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
}
