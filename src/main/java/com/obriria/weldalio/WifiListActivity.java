/*
 * Runs the Wi-Fi list screen. It applies the chosen language, builds the toolbar and colours from
 * the dark-mode setting, asks for fine location when it is missing, attaches a WifiListAdapter,
 * and starts a repeating refresh on the main looper. The refresh is an ActivityActionRunnable of
 * kind 6 posted through handler. Both are kept in fields so that onBackPressed and onDestroy can
 * remove pending runs.
 */
package com.obriria.weldalio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.ads.ActivityActionRunnable;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.DrawableResources;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.StringResources;
import app.weldalio.ui.ViewIds;

import app.wifi.WifiListAdapter;

import config.AdConfig;

import settings.AppSettings;

/**
 * Lists the scanned Wi-Fi networks and rescans every 30 s through refreshTask while the screen is
 * open.
 */
public class WifiListActivity extends AppCompatActivity {

    /** The list's adapter; its refresh() rereads the scan results. */
    public WifiListAdapter scanner;
    public Handler handler;
    public ActivityActionRunnable refreshTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resources take the locale here, so the strings inflated by setContentView and read
        // by getString below are in that language.
        AppUtils.applyDefaults(this);

        setContentView(LayoutResources.activity_wifi_list);

        // Constructed right before the static AppSettings.isDarkMode is read; the instance itself
        // is discarded.
        new AppSettings(this);
        boolean isDarkMode = AppSettings.isDarkMode();

        MaterialToolbar toolbar = findViewById(ViewIds.toolbar);
        // If the layout has no toolbar, the title, colours and up button are skipped, and the rest
        // of setup still runs.
        if (toolbar != null) {
            toolbar.setTitle(getString(StringResources.wifi_list));
            toolbar.setTitleTextColor(AppUtils.getColor(this, ColorResources.white));
            toolbar.setBackgroundColor(AppUtils.getColor(this, AdConfig.toolbarColorRes));

            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationIcon(DrawableResources.ic_back);
        }

        // In dark mode the status bar is black and the navigation bar black_item, with light
        // icons; in light mode they are white and dark_white, with dark icons.
        AppUtils.applyStatusTheme(this, ColorResources.black, ColorResources.white, ColorResources.black_item, ColorResources.dark_white, isDarkMode);

        LinearLayout llMain = findViewById(ViewIds.llMain);
        llMain.setBackgroundColor(AppUtils.getColor(this, isDarkMode ? ColorResources.black : ColorResources.white));

        // Scan results are read only with fine location; the list stays empty until it is granted
        // and fills on a later rescan.
        if (!AppUtils.hasLocationPermission(this)) {
            AppUtils.requestLocationPermission(this);
        }

        RecyclerView rvWifiList = findViewById(ViewIds.rvWifiList);
        rvWifiList.setLayoutManager(new LinearLayoutManager(this));
        // Kept in a field rather than a local, so code that holds the activity can reach the
        // adapter.
        scanner = new WifiListAdapter(this);
        rvWifiList.setAdapter(scanner);

        // Each run rescans and posts itself again 30 s later; onBackPressed and onDestroy remove it.
        handler = new Handler(Looper.getMainLooper());
        refreshTask = new ActivityActionRunnable(this, 6);
        // post, not postDelayed, so the first scan runs right after onCreate returns instead of
        // waiting the full interval.
        handler.post(refreshTask);
    }

    @Override
    public final void onBackPressed() {
        if (handler != null && refreshTask != null) {
            // Removing the task before finish keeps a rescan from running while the activity
            // closes. onDestroy removes it again for screens that close another way.
            handler.removeCallbacks(refreshTask);
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home. It finishes without removing the
        // refresh task, which onDestroy then removes.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
