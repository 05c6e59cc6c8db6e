/*
 * Receives both purchase-flow results and owned-purchase query results and turns either list into
 * the remove_ads preference. Both entry points ignore non-OK responses and null lists, then call
 * store. The two paths differ only in whether an absent purchase may clear the flag. After each
 * write, the activity's action runs on the UI thread.
 */
package billing;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.ads.ActivityActionRunnable;
import settings.AppSettings;

/**
 * Takes both a finished purchase flow and the list of owned purchases. A bought remove-ads sets
 * remove_ads; the owned list also clears it when the purchase is gone. The menu is then rebuilt
 * (ActivityActionRunnable kind 1).
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener, PurchasesResponseListener {

    public final Activity activity;

    public PurchaseUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow changes nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            store(purchases, false);
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            store(purchases, true);
        }
    }

    // With the full owned list, a missing purchase clears the flag; a flow's list only sets it.
    public final void store(List<Purchase> purchases, boolean owned) {
        boolean bought = false;
        // A purchase counts only if it lists the remove-ads product and is PURCHASED, so a PENDING
        // one leaves bought false.
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(BillingClientHolder.REMOVE_ADS)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                bought = true;
            }
        }
        // A flow result without remove-ads (owned false, bought false) writes nothing. An owned
        // query that returns an empty list writes false. A duplicate entry only sets bought again.
        if (bought || owned) {
            new AppSettings(activity);
            SharedPreferences.Editor editor = AppSettings.prefs.edit();
            editor.putBoolean("remove_ads", bought);
            editor.apply();
            // runOnUiThread runs the action at once when already on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(new ActivityActionRunnable(activity, 1));
        }
    }
}
