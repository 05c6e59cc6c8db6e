/*
 * Provides the static helpers the screens share: resources and colours, system bar styling and
 * edge-to-edge layout, the app language, navigation to screens and web pages, connectivity and
 * location permission checks, and dp conversion. All language helpers resolve the locale through
 * chosenLocale, which reads default_language from AppSettings, so applying, comparing and saving
 * the language agree on one choice. fontRequest builds the emoji font config. An instance is what
 * EmojiLoadCallback reports failures to, and shutdownExecutor ends that loader's executor.
 */
package app.weldalio.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiFontConfig;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

import settings.AppSettings;

/**
 * Static helpers shared by the screens. An instance serves as the emoji loader's failure callback
 * (reportError).
 */
public final class AppUtils {

    /** Colour ids are resource ids (ColorResources); the result is the colour value. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static void tintView(Activity activity, ImageView view, int colorRes) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(getColor(activity, colorRes)));
    }

    /**
     * Status and navigation bar colours (resource ids) for dark or light mode; light bars get dark
     * icons.
     */
    public static void applyStatusTheme(Activity activity, int darkBar, int lightBar, int darkNav,
                                        int lightNav, boolean dark) {
        Window window = activity.getWindow();
        // The dark flag picks each pair: with dark true, the status bar gets darkBar's colour and
        // the navigation bar gets darkNav's.
        window.setStatusBarColor(getColor(activity, dark ? darkBar : lightBar));
        window.setNavigationBarColor(getColor(activity, dark ? darkNav : lightNav));
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        // A light appearance means dark icons, so it is the inverse of dark, which keeps the icons
        // readable on light bars.
        controller.setAppearanceLightStatusBars(!dark);
        controller.setAppearanceLightNavigationBars(!dark);
    }

    /**
     * Lays the window out edge to edge and pads the content by the system bars, so nothing is
     * drawn under them. Called before setContentView; the padding follows each insets change.
     */
    public static void setupEdgeToEdge(Activity activity) {
        // Once the decor no longer fits system windows, content extends under the bars, so the
        // listener below must restore the padding.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        // Replaces any existing padding of the content view with the bar insets; for example, a 24
        // px status bar and a 48 px navigation bar give top 24 and bottom 48. The insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content), (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    /**
     * The locale default_language asks for: English (the default strings) when set, otherwise the
     * device's language.
     */
    private static Locale chosenLocale(Context context) {
        new AppSettings(context);
        // Resources.getSystem gives the device configuration, which setLocale on app resources
        // does not change. The device language therefore comes back even after the app switched to
        // English.
        if (AppSettings.preferences.getBoolean("default_language", false)) return Locale.ENGLISH;
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    private static void setLocale(Resources resources, Locale locale) {
        // A copy is edited and then applied through updateConfiguration, so the live configuration
        // object is not changed in place.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Applies the chosen language to the activity; must run before setContentView. */
    public static void applyDefaults(Activity activity) {
        setLocale(activity.getResources(), chosenLocale(activity));
    }

    /** Whether the stored language choice differs from the language the activity shows. */
    public static boolean isThemeChanged(Activity activity) {
        // Only language codes are compared, so a region difference such as en-US versus en-GB does
        // not count as a change.
        String shown = activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
        return !chosenLocale(activity).getLanguage().equals(shown);
    }

    /** Applies the chosen language to the activity and the application, for screens made later. */
    public static void saveTheme(Activity activity) {
        Locale locale = chosenLocale(activity);
        setLocale(activity.getResources(), locale);
        setLocale(activity.getApplicationContext().getResources(), locale);
    }

    public static void openActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /** Opens the page in a browser, only if one resolves the intent. */
    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without a resolving activity, startActivity would throw ActivityNotFoundException, so in
        // that case the call is skipped and nothing happens.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** Opens the router's web page at the address; an empty address opens nothing. */
    public static void openRouterItem(Activity activity, String address) {
        if (address == null || address.isEmpty()) return;
        openUrl(activity, address.contains("://") ? address : "http://" + address);
    }

    /** Whether the active network offers internet; it gates opening the next screen. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network or no capabilities each lead to false instead of an
        // exception.
        Network network = cm != null ? cm.getActiveNetwork() : null;
        NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
        // NET_CAPABILITY_INTERNET is the only capability required.
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean hasLocationPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(Activity activity) {
        // Request code 1 identifies this request in the activity's onRequestPermissionsResult. The
        // call returns at once and the answer arrives later.
        ActivityCompat.requestPermissions(activity,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    /** A dialog may be shown only while the activity is neither finishing nor destroyed. */
    public static boolean isDialogAllowed(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not a context's, and rounds the result; with density
        // 2.75, 8 dp gives 22 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void shutdownExecutor(ExecutorService executor) {
        // Does nothing for null or an executor already shut down. shutdown lets queued tasks
        // finish instead of interrupting them.
        if (executor != null && !executor.isShutdown()) executor.shutdown();
    }

    /** The downloadable emoji font config, or null when the device has no font provider. */
    public static EmojiFontConfig fontRequest(Context context) {
        return EmojiFontConfig.of(DefaultEmojiCompatConfig.create(context));
    }

    /** Logs a failure reported to this instance. */
    public void reportError(Throwable throwable) {
        Log.e("AppUtils", "Emoji font loading failed", throwable);
    }
}
