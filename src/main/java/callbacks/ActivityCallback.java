/*
 * Serves as the connection listener for BillingClientHolder.client and as the listener for the
 * remove-ads product details. After a successful setup it asks for the details of the single
 * in-app product REMOVE_ADS. Except for kind 28, it also queries owned in-app purchases through a
 * PurchaseUpdateListener. When the details arrive, the price is saved, and for kind 28 the
 * purchase flow is launched on the target.
 */
package callbacks;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import billing.BillingClientHolder;
import billing.PurchaseUpdateListener;
import settings.AppSettings;

/**
 * Billing connection of BillingClientHolder.client. Once connected it looks up the remove-ads
 * product and stores its price (remove_ads_price); kind 28 then launches its purchase, any other
 * kind also reads the owned purchases.
 */
public final class ActivityCallback implements BillingClientStateListener, SkuDetailsResponseListener {

    /**
     * 28 selects the buy path; every other value takes the refresh path that reads owned
     * purchases.
     */
    public final int kind;
    /**
     * Declared as Object but cast to Activity wherever it is used, so it must be an Activity.
     */
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        BillingClient client = BillingClientHolder.client;
        // A failed setup or a missing client ends here with no query and no retry.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || client == null) {
            return;
        }
        // Both queries start without waiting for each other, so their answers may arrive in either
        // order.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(BillingClientHolder.REMOVE_ADS))
                .setType(BillingClient.SkuType.INAPP).build(), this);
        if (kind != 28) {
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchaseUpdateListener((Activity) target));
        }
    }

    // Nothing is retried here: the next screen that needs billing connects again.
    @Override
    public final void onBillingServiceDisconnected() {
        android.util.Log.w("ActivityCallback", "billing service disconnected");
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // A non-OK response or a null list leaves the stored price unchanged and never launches a
        // flow.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
            return;
        }
        for (SkuDetails skuDetails : skuDetailsList) {
            // Only the entry whose sku equals REMOVE_ADS is used; any other returned entry is
            // skipped.
            if (BillingClientHolder.REMOVE_ADS.equals(skuDetails.getSku())) {
                new AppSettings((Activity) target);
                SharedPreferences.Editor editor = AppSettings.prefs.edit();
                // getPrice is the formatted price text as the store shows it, stored as-is.
                editor.putString("remove_ads_price", skuDetails.getPrice());
                editor.apply();
                // The static client is read again because initBilling may have replaced it since
                // setup, and it is checked for null before use.
                if (kind == 28 && BillingClientHolder.client != null) {
                    BillingClientHolder.client.launchBillingFlow((Activity) target,
                            BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                }
            }
        }
    }
}
