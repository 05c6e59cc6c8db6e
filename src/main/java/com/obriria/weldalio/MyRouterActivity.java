package com.obriria.weldalio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ActivityActionRunnable;
import app.ads.AdHelper;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import router.RouterInfo;

import wifi.CurrentWifi;

import settings.AppSettings;

import config.AdConfig;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.DrawableResources;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.RouterItemClickListener;
import app.weldalio.ui.StringResources;
import app.weldalio.ui.ViewIds;

import androidx.core.content.ContextCompat;

public class MyRouterActivity extends AppCompatActivity {

    /**
     * Both are set in loadNetworkInfo, and each call there replaces them. The removals in
     * onBackPressed and onDestroy therefore reach only the latest posted task.
     */
    public Handler handler;
    public ActivityActionRunnable refreshTask;

    /**
     * Floor for the link speed. Negative readings are raised to it, and only values above it are
     * shown.
     */
    public static final int defaultValue = 0;

    /**
     * Reads DHCP data from WifiManager into a RouterInfo, writes it into the address views, wires
     * the web-page field to it and schedules refreshTask. It finds views by id, so it must run
     * after setContentView.
     */
    public final void loadNetworkInfo() {

        CurrentWifi currentWifi = new CurrentWifi(this);
        WifiManager wm = currentWifi.wifiManager;

        // These stay empty when no WifiManager is available.
        String ip = "", hostname = "", ipserver = "";

        if (wm != null) {

            WifiInfo wifiInfo = wm.getConnectionInfo();
            currentWifi.update();

            String mask = CurrentWifi.ipToString(wifiInfo.getIpAddress());
            CurrentWifi.subnetMask(mask);
            // ip holds the DHCP gateway address, converted from its int form by
            // CurrentWifi.ipToString. This is the value the IP view shows.
            ip = CurrentWifi.ipToString(wm.getDhcpInfo().gateway);
            hostname = CurrentWifi.ipToString(wm.getDhcpInfo().dns1);
            ipserver = CurrentWifi.ipToString(wm.getDhcpInfo().dns2);

            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
        }

        RouterInfo routerInfo = new RouterInfo();

        if (wm != null) {

            // connected is set to false and hostname to empty whatever the Wi-Fi state. The mask
            // is computed by CurrentWifi.subnetMask from the gateway string.
            routerInfo.connected = false;
            routerInfo.ip = ip;
            routerInfo.mask = CurrentWifi.subnetMask(ip);
            routerInfo.hostname = "";
            routerInfo.dns1 = CurrentWifi.ipToString(wm.getDhcpInfo().dns1);
            routerInfo.dns2 = CurrentWifi.ipToString(wm.getDhcpInfo().dns2);
        }

        // Mostrar velocidad de conexión
        MaterialTextView tvLinkSpeed = findViewById(ViewIds.tvLinkSpeed);
        if (tvLinkSpeed != null) {

            // Link speed is read from its own WifiManager. getLinkSpeed reports Mbps and can be
            // negative when unknown. For example, -1 is raised to 0 and the view is hidden, while
            // 72 shows the link_speed text followed by "72 Mb/s".
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int linkSpeed = defaultValue;
            if(wifiManager != null){
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                linkSpeed = Math.max(wifiInfo.getLinkSpeed(), defaultValue);
            }
            if (linkSpeed > defaultValue) {
                tvLinkSpeed.setText(getString(StringResources.link_speed) + " " + linkSpeed + " Mb/s");
                tvLinkSpeed.setVisibility(View.VISIBLE);
            }
            else {
                tvLinkSpeed.setVisibility(View.GONE);
            }
        }

        TextInputLayout tilOpenWebPage = findViewById(ViewIds.tilOpenWebPage);
        TextInputEditText tvmOpenWebPage = findViewById(ViewIds.tvmOpenWebPage);

        Drawable iconWebPage = AppUtils.getDrawable(this, DrawableResources.ic_web_blue);
        // The icon is scaled to a 26 dp square converted to pixels. The cast requires the drawable
        // to be a BitmapDrawable, and a missing icon passes null as the end icon.
        int drawableSize = AppUtils.dpToPx(26);
        BitmapDrawable scaledDrawable = null;
        if (iconWebPage != null) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) iconWebPage).getBitmap(), drawableSize, drawableSize, false);
            scaledDrawable = new BitmapDrawable(getResources(), scaledBitmap);
        }

        tilOpenWebPage.setEndIconDrawable(scaledDrawable);
        // The end icon and a tap on the field each get a listener holding this RouterInfo, told
        // apart by code 0 or 1.
        tilOpenWebPage.setEndIconOnClickListener(new RouterItemClickListener(this, routerInfo, 0));
        tvmOpenWebPage.setOnClickListener(new RouterItemClickListener(this, routerInfo, 1));

        tilOpenWebPage.setVisibility(View.VISIBLE);

        MaterialTextView tvIp = findViewById(ViewIds.tvIp);
        if (routerInfo.ip.isEmpty()) {
            tvIp.setText("0.0.0.0");
        } else {
            tvIp.setText(routerInfo.ip);
        }

        // Printed to standard output, which Android routes to the system log.
        System.out.println("Router: " + routerInfo.toString());

        MaterialTextView tvMask = findViewById(ViewIds.tvMask);
        if (routerInfo.mask.isEmpty()) {
            tvMask.setText("0.0.0.0");
        } else {
            tvMask.setText(routerInfo.mask);
        }

        MaterialTextView tvDns1 = findViewById(ViewIds.tvDns1);
        if (routerInfo.dns1.isEmpty()) {
            tvDns1.setText("0.0.0.0");
        } else {
            tvDns1.setText(routerInfo.dns1);
        }

        MaterialTextView tvDns2 = findViewById(ViewIds.tvDns2);
        if (routerInfo.dns2.isEmpty()) {
            tvDns2.setText("0.0.0.0");
        } else {
            tvDns2.setText(routerInfo.dns2);
        }

        // A new main-looper handler is made on each call. The task is posted once, 3000 ms later,
        // and is not repeated from here.
        handler = new Handler(Looper.getMainLooper());

        // Programar la tarea tras 3 segundos (3000ms)
        refreshTask = new ActivityActionRunnable(this, 8);
        handler.postDelayed(refreshTask, 3000);
    }

    @Override
    public final void onBackPressed() {

        // Drops the pending delayed task so it does not run after the screen finishes.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyDefaults(this);

        setContentView(LayoutResources.activity_my_router);

        AppSettings appSettings = new AppSettings(MyRouterActivity.this);

        MaterialToolbar toolbar = findViewById(ViewIds.toolbar);

        if (toolbar != null) {

            toolbar.setTitle(getString(StringResources.my_router));

            int white = AppUtils.getColor(this, ColorResources.white);
            toolbar.setTitleTextColor(white);
            // The toolbar colour comes from AdConfig, so it is the same in both modes.
            toolbar.setBackgroundColor(AppUtils.getColor(this, AdConfig.toolbarColorRes));

            setSupportActionBar(toolbar);
            // Tapping this navigation icon raises android.R.id.home, which onOptionsItemSelected
            // handles.
            toolbar.setNavigationIcon(DrawableResources.ic_back);
        }

        AppSettings appSettings2 = new AppSettings(MyRouterActivity.this);

        boolean isDarkMode = AppSettings.isDarkMode();

        int white = AppUtils.getColor(this, ColorResources.white);
        int blackItem = AppUtils.getColor(this, ColorResources.black_item);
        int blackStatusBar = AppUtils.getColor(this, ColorResources.black_status_bar);
        int black = AppUtils.getColor(this, ColorResources.black);
        int darkWhite = AppUtils.getColor(this, ColorResources.dark_white);

        ColorStateList blueTextTab = ContextCompat.getColorStateList(this, ColorResources.blue_text_tab);
        ColorStateList colorBlack = ContextCompat.getColorStateList(this, ColorResources.black);

        AppUtils.applyStatusTheme(this, ColorResources.black, ColorResources.white, ColorResources.black_item, ColorResources.dark_white, isDarkMode);

        LinearLayout llMain = findViewById(ViewIds.llMain);
        MaterialTextView tvIp = findViewById(ViewIds.tvIp);
        MaterialTextView tvMask = findViewById(ViewIds.tvMask);
        MaterialTextView tvDns1 = findViewById(ViewIds.tvDns1);
        MaterialTextView tvDns2 = findViewById(ViewIds.tvDns2);
        LinearLayout llBar1 = findViewById(ViewIds.llBar1);
        LinearLayout llBar2 = findViewById(ViewIds.llBar2);
        LinearLayout llBar3 = findViewById(ViewIds.llBar3);
        TextInputEditText tvmOpenWebPage = findViewById(ViewIds.tvmOpenWebPage);
        TextInputLayout tilOpenWebPage = findViewById(ViewIds.tilOpenWebPage);

        // Dark mode uses a black screen, white text, black_item bars and a blue_text_tab tint for
        // the end icon and hint. Light mode uses a white screen, black_status_bar text, dark_white
        // bars and a black end icon, and leaves the hint colour as it is.
        if (isDarkMode) {

            llMain.setBackgroundColor(black);

            tvIp.setTextColor(white);
            tvMask.setTextColor(white);
            tvDns1.setTextColor(white);
            tvDns2.setTextColor(white);

            llBar1.setBackgroundColor(blackItem);
            llBar2.setBackgroundColor(blackItem);
            llBar3.setBackgroundColor(blackItem);

            tvmOpenWebPage.setTextColor(white);

            tilOpenWebPage.setEndIconTintList(blueTextTab);
            tilOpenWebPage.setHintTextColor(blueTextTab);
        }
        else {

            llMain.setBackgroundColor(white);

            tvIp.setTextColor(blackStatusBar);
            tvMask.setTextColor(blackStatusBar);
            tvDns1.setTextColor(blackStatusBar);
            tvDns2.setTextColor(blackStatusBar);

            llBar1.setBackgroundColor(darkWhite);
            llBar2.setBackgroundColor(darkWhite);
            llBar3.setBackgroundColor(darkWhite);

            tvmOpenWebPage.setTextColor(black);

            tilOpenWebPage.setEndIconTintList(colorBlack);
        }

        // Runs after the views are coloured. It is the only place the address views get their
        // text.
        loadNetworkInfo();

        // The interstitial shows only when location permission is already held and ads are not
        // removed. Without the permission, the request is made and no ad is shown on this
        // creation.
        if (!AppUtils.hasLocationPermission(this)) {
            AppUtils.requestLocationPermission(this);
        }
        else if (!AppSettings.isAdsRemoved()) {
            AdHelper.showInterstitial(this);
        }
    }

    @Override
    public final void onDestroy() {

        // Same removal as in onBackPressed, for when the activity is destroyed without a back
        // press.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the toolbar's back tap by finishing the activity; all other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
