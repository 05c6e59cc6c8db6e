/*
 * Builds the home screen. It sets up the toolbar, colours the views for dark or light mode, shows
 * the device maker and model, and gives three cards click listeners. When ads are not removed,
 * onCreate loads a banner only on a validated internet connection and may show a promo dialog on
 * every third launch. It then always clears the start_app flag. The static themeChanged and
 * needsRecreate flags are cleared in onCreate and consumed in onResume, which reapplies the theme
 * or recreates the activity. The lifecycle methods pause, resume or destroy the banner and drop
 * pending runs of refreshTask.
 */
package com.obriria.weldalio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ads.ActivityActionRunnable;
import app.ads.AdHelper;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.MenuResources;
import app.weldalio.ui.MipmapResources;
import app.weldalio.ui.NavigationClickListener;
import app.weldalio.ui.RatingDialogListener;
import app.weldalio.ui.ScrollTranslationListener;
import app.weldalio.ui.StringResources;
import app.weldalio.ui.ViewIds;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import settings.AppSettings;

import config.AdConfig;

import dialogs.PromoDialog;
import dialogs.RemoveAdsDialog;

import billing.BillingClientHolder;

import tasks.ActivityTask;

public class MainActivity extends AppCompatActivity  {

    /**
     * Static, so code outside this instance can set it. onCreate clears both flags, and onResume
     * clears each one before acting on it, so one request causes at most one theme reapply or one
     * recreate.
     */
    public static boolean themeChanged = false;
    public static boolean needsRecreate = false;

    /**
     * Kept from onCreateOptionsMenu so that onResume can hide the remove-ads entry later. It is
     * null until the menu has been built.
     */
    public MenuItem removeAdsItem;

    /**
     * Public fields assigned in onCreate. This class itself sets no text on sidText or statusText.
     */
    public MaterialTextView sidText, statusText, signalText;

    /**
     * Main-looper handler, created in onCreate. It and refreshTask are null-checked before
     * removeCallbacks because both are set only there.
     */
    public Handler handler;
    /**
     * Built in onCreate with code 7. This class never posts it; onBackPressed and onDestroy only
     * remove it from the handler.
     */
    public ActivityActionRunnable refreshTask;

    public LinearLayout appLayout;
    public ScrollView cardScroll;

    /**
     * Both stay null when ads were already removed at creation time, which turns destroyAds into a
     * no-op.
     */
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Destroys the banner and hides its container. The guard makes calls do nothing when the ad
     * fields were never set, as happens when ads were removed before creation.
     */
    public final void destroyAds() {
        if (adView != null && adContainer != null) {
            adView.destroy();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Recolours the main screen for dark or light mode. It looks views up by id, so it must run
     * after setContentView, and every looked-up view must exist in the layout. In dark mode the
     * screen is black_background, the cards and app bar black_status_bar, the text white, the
     * separator black_item and the arrows tinted white. Light mode uses dark_light, white,
     * black_status_bar text, dark_white and black arrows.
     */
    public final void applyTheme(){

        AppSettings appSettings = new AppSettings(MainActivity.this);

        boolean isDarkMode = AppSettings.isDarkMode();

        int white = AppUtils.getColor(this, ColorResources.white);
        int blackStatusBar = AppUtils.getColor(this, ColorResources.black_status_bar);
        int blackBackground = AppUtils.getColor(this, ColorResources.black_background);
        int darkLight = AppUtils.getColor(this, ColorResources.dark_light);
        int darkWhite = AppUtils.getColor(this, ColorResources.dark_white);
        int blackItem = AppUtils.getColor(this, ColorResources.black_item);

        // The status-bar colours follow the same dark-mode setting that picks the branch below.
        AppUtils.applyStatusTheme(this, ColorResources.black, ColorResources.white, ColorResources.black_item, ColorResources.dark_white, isDarkMode);

        LinearLayout llMain = findViewById(ViewIds.llMain);
        CardView cvMyRouter = findViewById(ViewIds.cvMyRouter);
        CardView cvWifiList = findViewById(ViewIds.cvWifiList);
        CardView cvWifiPassword = findViewById(ViewIds.cvWifiPassword);
        LinearLayout llApp = findViewById(ViewIds.llApp);
        LinearLayout llSeparator01 = findViewById(ViewIds.llSeparator01);

        MaterialTextView tvSignal = findViewById(ViewIds.tvSignal);
        MaterialTextView tvMyDeviceName = findViewById(ViewIds.tvMyDeviceName);
        MaterialTextView tvMyRouter = findViewById(ViewIds.tvMyRouter);
        MaterialTextView tvWifiList = findViewById(ViewIds.tvWifiList);
        MaterialTextView tvWifiPassword = findViewById(ViewIds.tvWifiPassword);

        ImageView ivArrow01 = findViewById(ViewIds.ivArrow01);
        ImageView ivArrow02 = findViewById(ViewIds.ivArrow02);
        ImageView ivArrow03 = findViewById(ViewIds.ivArrow03);

        if (AppSettings.isDarkMode()) {

            llMain.setBackgroundColor(blackBackground);

            cvMyRouter.setCardBackgroundColor(blackStatusBar);
            cvWifiList.setCardBackgroundColor(blackStatusBar);
            cvWifiPassword.setCardBackgroundColor(blackStatusBar);
            llApp.setBackgroundColor(blackStatusBar);

            tvSignal.setTextColor(white);
            tvMyDeviceName.setTextColor(white);
            tvMyRouter.setTextColor(white);
            tvWifiList.setTextColor(white);
            tvWifiPassword.setTextColor(white);

            llSeparator01.setBackgroundColor(blackItem);

            AppUtils.tintView(this, ivArrow01, ColorResources.white);
            AppUtils.tintView(this, ivArrow02, ColorResources.white);
            AppUtils.tintView(this, ivArrow03, ColorResources.white);
        }
        else {

            llMain.setBackgroundColor(darkLight);

            cvMyRouter.setCardBackgroundColor(white);
            cvWifiList.setCardBackgroundColor(white);
            cvWifiPassword.setCardBackgroundColor(white);
            llApp.setBackgroundColor(white);

            tvSignal.setTextColor(blackStatusBar);
            tvWifiList.setTextColor(blackStatusBar);
            tvMyDeviceName.setTextColor(blackStatusBar);
            tvMyRouter.setTextColor(blackStatusBar);
            tvWifiPassword.setTextColor(blackStatusBar);

            llSeparator01.setBackgroundColor(darkWhite);

            AppUtils.tintView(this, ivArrow01, ColorResources.black);
            AppUtils.tintView(this, ivArrow02, ColorResources.black);
            AppUtils.tintView(this, ivArrow03, ColorResources.black);
        }
    }

    @Override
    public final void onBackPressed() {

        // Drops any pending run of refreshTask and frees the banner before finishing, so neither
        // outlives the screen.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }

        destroyAds();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyDefaults(this);

        setContentView(LayoutResources.activity_main);

        // A fresh onCreate already builds the current theme and state. A flag left set from before
        // would otherwise trigger a redundant reapply or recreate in the onResume that follows.
        themeChanged = false;
        needsRecreate = false;

        MaterialToolbar toolbar = findViewById(ViewIds.toolbar);

        if (toolbar != null) {

            toolbar.setTitle(getString(StringResources.app_name));

            int white = AppUtils.getColor(this, ColorResources.white);
            toolbar.setTitleTextColor(white);
            // The toolbar colour comes from AdConfig and not from the dark-mode switch, so it is
            // the same in both modes.
            toolbar.setBackgroundColor(AppUtils.getColor(this, AdConfig.toolbarColorRes));

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(MipmapResources.ic_launcher_square);

        }

        // Called only after setContentView, because applyTheme finds its views by id.
        applyTheme();

        MaterialTextView tvMyDeviceName= findViewById(ViewIds.tvMyDeviceName);

        String myDeviceManufacturer = Build.MANUFACTURER;
        tvMyDeviceName.setText(myDeviceManufacturer + " " + Build.MODEL);

        sidText = findViewById(ViewIds.tvSid);
        statusText = findViewById(ViewIds.tvStatus);
        signalText = findViewById(ViewIds.tvSignal);

        handler = new Handler(Looper.getMainLooper());
        refreshTask = new ActivityActionRunnable(this,7);

        // Ejecutar la tarea en hilo de fondo
        Executor executor = Executors.newSingleThreadExecutor();
        // The task is handed its own single-thread executor; this activity keeps no reference to
        // it afterwards.
        executor.execute(new ActivityTask(this, executor,2));

        appLayout = findViewById(ViewIds.llApp);
        cardScroll = findViewById(ViewIds.svCard);

        // Registrar el listener de cambio de scroll
        cardScroll.getViewTreeObserver().addOnScrollChangedListener(new ScrollTranslationListener(this));

        CardView cvMyRouter = findViewById(ViewIds.cvMyRouter);
        CardView cvWifiList = findViewById(ViewIds.cvWifiList);
        CardView cvWifiPassword = findViewById(ViewIds.cvWifiPassword);

        // All three cards share one listener class and differ only by the index passed to it, 0 to
        // 2.
        cvMyRouter.setOnClickListener(new NavigationClickListener(MainActivity.this, 0));
        cvWifiList.setOnClickListener(new NavigationClickListener(MainActivity.this, 1));
        cvWifiPassword.setOnClickListener(new NavigationClickListener(MainActivity.this, 2));

        AppSettings appSettings = new AppSettings(MainActivity.this);

        // Once ads are removed, the whole block is skipped, promo dialog included, and adView and
        // adContainer stay null.
        if (!AppSettings.isAdsRemoved()) {

            adView = new AdView(this);
            adContainer = findViewById(ViewIds.ad_view_container);

            AppSettings adSettings = new AppSettings(MainActivity.this);

            Context applicationContext = getApplicationContext();
            NetworkCapabilities capabilities = null;
            // Any interstitial held by AdHelper is cleared on every creation that shows ads,
            // before the network check runs.
            AdHelper.interstitialAd = null;
            ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    capabilities = cm.getNetworkCapabilities(network);
                }
            }
            // Connected means the active network offers internet and the system has validated it.
            // For example, a captive-portal network that is up but not validated gives false, so
            // no banner loads and the counters are not reset.
            boolean isConnected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            // Once per launch: the flag and the daily counters
            if (isConnected && !AppSettings.prefs.getBoolean("load_ads", false)) {
                // The flag is stored before the counters are reset. Nothing in this class sets it
                // back to false, so this branch runs only while the stored flag is still false.
                SharedPreferences.Editor editor = AppSettings.prefs.edit();
                editor.putBoolean("load_ads", true);
                editor.apply();
                AdHelper.resetDailyCounters(this);
            }
            // Each creation has a new AdView, so the banner is loaded into it every time.
            if (isConnected) {
                AdHelper.loadBanner(adContainer,this, adView);
            }

            if (AppUtils.isOnline(this)) {
                AppSettings appSettings2 = new AppSettings(MainActivity.this);
                // The launch count is only read here; it is not incremented.
                int launchCount = AppSettings.prefs.getInt("open_app", 0);
                // Cada tres aperturas de la app
                boolean isThirdLaunch = launchCount % 3 == 0;
                // Needs start_app still true, dialogs false and a launch count divisible by three.
                // Counts 0, 3 and 6 qualify and 4 does not; a missing count reads as 0 and
                // qualifies.
                boolean shouldShowDialog = AppSettings.prefs.getBoolean("start_app", false)
                        && !AppSettings.prefs.getBoolean("dialogs", false) && isThirdLaunch;
                if (shouldShowDialog) {
                    PromoDialog promoDialog = new PromoDialog();
                    promoDialog.listener = new RatingDialogListener(MainActivity.this, 1);
                    try {
                        // show can throw IllegalStateException once the activity state has been
                        // saved. The exception is printed and the dialog is skipped.
                        promoDialog.show(getSupportFragmentManager(), "");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        AppSettings appSettings2 = new AppSettings(MainActivity.this);
        SharedPreferences.Editor app = AppSettings.prefs.edit();
        // Cleared after the promo check, on every creation whether ads are shown or not. A later
        // recreate of this activity therefore sees false and cannot show the promo again.
        app.putBoolean("start_app", false);
        app.apply();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuResources.menu_main, menu);

        removeAdsItem = menu.findItem(ViewIds.action_remove_ads);

        if (removeAdsItem != null) {

            AppSettings appSettings = new AppSettings(MainActivity.this);

            boolean isAdsRemoved = AppSettings.isAdsRemoved();
            // An empty or missing stored price hides the item even when ads are not removed. For
            // example, removed false with an empty price gives setVisible(false).
            boolean isPriceEmpty = AppSettings.prefs.getString("remove_ads_price", "").isEmpty();
            removeAdsItem.setVisible(!isAdsRemoved && !isPriceEmpty);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Repeats the cleanup from onBackPressed, because the activity can also be destroyed
        // without a back press.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        destroyAds();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == ViewIds.action_info) {

            // resolveActivity guards startActivity, so a missing target does nothing instead of
            // throwing ActivityNotFoundException.
            Intent intent = new Intent(MainActivity.this, PreferencesActivity.class);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }

        }
        else if (item.getItemId() == ViewIds.action_remove_ads) {

            // There are two checks: AppUtils.isOnline first, then the same validated-internet test
            // as in onCreate. Failing the first does nothing at all. Failing the second shows the
            // not-available snackbar.
            if (AppUtils.isOnline(this)) {

                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                Network network = cm != null ? cm.getActiveNetwork() : null;
                NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
                boolean isOK = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                if (isOK) {

                    AppSettings appSettings = new AppSettings(MainActivity.this);

                    // With a stored price the purchase dialog is shown. Without one, a billing
                    // connection is started and the user is told the option is not available.
                    if (!AppSettings.prefs.getString("remove_ads_price", "").isEmpty()) {
                        RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog();
                        removeAdsDialog.listener = new RatingDialogListener(this, 0);
                        try {
                            removeAdsDialog.show(getSupportFragmentManager(), "");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        BillingClientHolder.connect(MainActivity.this);
                        int white = AppUtils.getColor(this, ColorResources.white);
                        Snackbar.make(findViewById(android.R.id.content), getString(StringResources.not_available), Snackbar.LENGTH_LONG).setTextColor(white).show();
                    }
                }
                else {
                    int white = AppUtils.getColor(this, ColorResources.white);
                    Snackbar.make(findViewById(android.R.id.content), getString(StringResources.not_available), Snackbar.LENGTH_LONG).setTextColor(white).show();
                }
            }
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Pauses the banner while the screen is hidden; onResume either resumes it or destroys it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppSettings appSettings = new AppSettings(MainActivity.this);

        boolean isAdsRemoved = AppSettings.isAdsRemoved();

        // Reanudar o destruir el AdView según el estado
        if (adView != null) {
            // The removal state is read again on each resume. A removal recorded while the screen
            // was away therefore destroys the banner here instead of resuming it.
            if (!isAdsRemoved) {
                adView.resume();
            } else {
                destroyAds();
            }
        }

        // Hides the menu entry in the same case. removeAdsItem is null until the menu has been
        // created.
        if (removeAdsItem != null && removeAdsItem.isVisible() && isAdsRemoved) {
            removeAdsItem.setVisible(false);
        }

        // Reset before applyTheme, so one request causes exactly one reapply.
        if (themeChanged) {
            themeChanged = false;
            applyTheme();
        }

        if (needsRecreate) {

            needsRecreate = false;

            // needsRecreate is already cleared at this point. When offline, the recreate is
            // dropped and is not retried on a later resume.
            if (AppUtils.isOnline(this)) {

                recreate();
            }
        }
    }
}
