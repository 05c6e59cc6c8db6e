/*
 * Holds the one static BillingClient that ActivityCallback reads. Each initBilling call replaces
 * it with a new client that uses a PurchaseUpdateListener for finished purchase flows and an
 * ActivityCallback of kind 0 for the connection. Once that connection is set up, the price is
 * stored and the owned purchases are read.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.obriria.weldalio.MainActivity;

import callbacks.ActivityCallback;
import settings.AppSettings;

/**
 * The shared billing client. Each connection stores the remove-ads price (remove_ads_price) and
 * whether it is bought (remove_ads) in the app's preferences.
 */
public final class BillingClientHolder {

    // Play product id of the one-time purchase that removes the ads.
    public static final String REMOVE_ADS = "remove_ads";

    public static BillingClient client;

    public static void initBilling(Activity activity) {
        new AppSettings(activity);
        // The billing library requires enablePendingPurchases before build.
        client = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener(new PurchaseUpdateListener(activity)).build();
        client.startConnection(new ActivityCallback(activity, 0));
    }

    public static void connect(MainActivity activity) {
        initBilling(activity);
    }
}
