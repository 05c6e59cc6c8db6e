/*
 * Receives a boolean result and acts on it by index. Index 0, on true, builds a billing client
 * that reports purchase updates to PurchaseUpdateListener, stores it in the static
 * BillingClientHolder.client and starts its connection with ActivityCallback code 28; on false it
 * does nothing. Every other index records the answer under the "dialogs" preference and, on true,
 * also opens the app's Play Store page.
 */
package app.weldalio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.obriria.weldalio.MainActivity;

import java.util.List;

import callbacks.ActivityCallback;

import settings.AppSettings;

import listeners.BillingSetupListener;

import billing.BillingClientHolder;
import billing.PurchaseUpdateListener;

/**
 * Listener for rating dialog button callbacks.
 */
public final class RatingDialogListener implements BillingSetupListener {

    public final MainActivity activity;
    public final int index;

    public RatingDialogListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onResult(boolean status) {
        switch (index) {
            case 0: {
                if (status) {
                    // Any client already held in BillingClientHolder is overwritten by this
                    // assignment.
                    BillingClientHolder.client = BillingClient.newBuilder(activity)
                            .enablePendingPurchases().setListener(new PurchaseUpdateListener(activity))
                            .build();
                    BillingClientHolder.client.startConnection(
                            new ActivityCallback(activity, 28));
                }
                break;
            }
            default: {
                // The instance is discarded; only the static preferences read below are used.
                new AppSettings(activity);
                if (status) {
                    SharedPreferences.Editor editor = AppSettings.preferences.edit();
                    // Stored as true before the store is opened, so the flag is saved even if no
                    // handler is found and the method returns early.
                    editor.putBoolean("dialogs", true);
                    editor.apply();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/" +
                            "details?id=" + activity.getPackageName()));
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> list = activity.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_ALL);
                    // A chooser for several handlers, a direct start for one, and a silent return
                    // for none, as in the other store links.
                    if (list.size() > 1) {
                        intent = Intent.createChooser(intent, activity.getString(StringResources.open_with));
                    } else if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        return;
                    }
                    activity.startActivity(intent);
                } else {
                    SharedPreferences.Editor editor = AppSettings.preferences.edit();
                    // A false result stores false under the same key.
                    editor.putBoolean("dialogs", false);
                    editor.apply();
                }
                break;
            }
        }
    }
}
