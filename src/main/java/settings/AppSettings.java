/*
 * Each constructor call reopens the "settings" preferences and stores the result in three static
 * fields. The static readers use prefs, so before the first construction they throw
 * NullPointerException. isPremiumUser is the same check as isAdsRemoved.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's preferences file. Callers construct it before reading the static members; the
 * three names hold the same object.
 */
public final class AppSettings {

    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static SharedPreferences sharedPreferences;

    public AppSettings(Context context) {
        // Going through the application context means the stored object keeps no reference to the
        // activity that built it.
        SharedPreferences opened = context.getApplicationContext()
                .getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs = opened;
        preferences = opened;
        sharedPreferences = opened;
    }

    public static boolean isDarkMode() {
        return prefs.getBoolean("dark_mode", false);
    }

    /**
     * The remove-ads purchase flag, written by billing under "remove_ads".
     */
    public static boolean isAdsRemoved() {
        return prefs.getBoolean("remove_ads", false);
    }

    public static boolean isPremiumUser() {
        return isAdsRemoved();
    }
}
