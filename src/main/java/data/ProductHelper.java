/*
 * Answers two questions for a caller holding a Context. The first is whether remove-ads was
 * bought, read through AppSettings. The second is which vendor owns a MAC prefix, found by
 * scanning the bundled CSV line by line and stopping at the first match.
 */
package data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import settings.AppSettings;

/**
 * The remove-ads purchase state, and router vendor names looked up from assets/vendors.csv
 * ("00:14:6C,Netgear" lines: the first three MAC bytes, then the vendor).
 */
public class ProductHelper {

    public static final String UNKNOWN_VENDOR = "Unknown";

    private final Context context;

    public ProductHelper(Context context) {
        this.context = context;
    }

    // True once the remove-ads purchase is stored by billing.
    public boolean isProductPurchase() {
        // Building AppSettings sets its static prefs before isPremiumUser reads it.
        new AppSettings(context);
        return AppSettings.isPremiumUser();
    }

    // Reads the assets file on the calling thread; unknown or missing MACs give UNKNOWN_VENDOR.
    public String getVendorName(String mac) {
        if (mac == null || mac.length() < 8) {
            return UNKNOWN_VENDOR;
        }
        // Example: "00-14-6c-aa-bb-cc" becomes "00:14:6C". Only the first eight characters count,
        // after dashes turn into colons and letters are upper-cased.
        String prefix = mac.replace('-', ':').substring(0, 8).toUpperCase(Locale.ROOT);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("vendors.csv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comma = line.indexOf(',');
                // comma > 0 skips lines with no comma or an empty key. The key is trimmed and
                // compared ignoring case, and the first matching line wins.
                if (comma > 0 && line.substring(0, comma).trim().equalsIgnoreCase(prefix)) {
                    return line.substring(comma + 1).trim();
                }
            }
        } catch (Throwable ignored) {
        }
        // This is reached when no line matched, and also when opening or reading the asset threw,
        // since every Throwable is swallowed above.
        return UNKNOWN_VENDOR;
    }
}
