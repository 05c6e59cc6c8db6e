/*
 * Builds the settings screen: it inflates the layout, shows an interstitial ad to non-premium
 * users, sets up the toolbar, recolours every row for the stored dark-mode flag, and wires three
 * switches and three clickable rows to listeners. Each switch reads its starting state from the
 * shared preferences held by AppSettings before its listener is attached. The premium row is shown
 * or hidden by the same premium flag that gates the ad, and billing is started last.
 * applyThemeColors recomputes all colours from the current flag each time it runs, and it needs
 * the layout to be set already.
 */
package com.obriria.weldalio;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdHelper;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import settings.AppSettings;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.MacSwitchListener;
import app.weldalio.ui.PreferenceCheckListener;
import app.weldalio.ui.PreferenceClickListener;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.DrawableResources;
import app.weldalio.ui.ViewIds;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.StringResources;

import config.AdConfig;

import billing.BillingClientHolder;

public class PreferencesActivity extends AppCompatActivity {
    /**
     * Selector for the first row listener; the other rows pass 1 and 2 directly.
     */
    public static final int DEFAULT_INT = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setupEdgeToEdge(this);
        setContentView(LayoutResources.activity_preferences);

        // Unlike in the other activities, this instance is kept and passed to the switch
        // listeners.
        AppSettings appSettings = new AppSettings(this);

        // Non-premium users get an interstitial when the screen opens; premium users skip it.
        if (!AppSettings.isPremiumUser()) {
            AdHelper.showInterstitial(this);
        }

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(StringResources.preferences));
            // Colours are resolved against the application context here, while the policy screen
            // uses the activity itself.
            toolbar.setTitleTextColor(AppUtils.getColor(
                    getApplicationContext(),
                    ColorResources.white
            ));
            toolbar.setBackgroundColor(AppUtils.getColor(
                            getApplicationContext(),
                            AdConfig.toolbarColorRes
                    )
            );

            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationIcon(DrawableResources.ic_back);
        }


        // Must follow setContentView, because every view it colours is looked up by id in the
        // inflated layout.
        applyThemeColors();

        // Set switch state
        SwitchMaterial swDefaultLang = findViewById(ViewIds.swDefaultLang);
        // The checked state is set before any listener is attached, so this first setChecked does
        // not trigger a listener. A missing key reads as false.
        swDefaultLang.setChecked(AppSettings.preferences
                .getBoolean("default_language", false));
        // Set listener for switch
        swDefaultLang.setOnCheckedChangeListener(new PreferenceCheckListener(this, appSettings, 0));

        // Set switch state
        SwitchMaterial swDarkMode = findViewById(ViewIds.swDarkMode);
        // Dark mode is read through isDarkMode() rather than a raw key. Its listener, added next,
        // passes 1 where the language switch passes 0.
        swDarkMode.setChecked(AppSettings.isDarkMode());
        // Set listener for switch
        swDarkMode.setOnCheckedChangeListener(new PreferenceCheckListener(this, appSettings, 1));

        // Set switch state
        SwitchMaterial swMacHide = findViewById(ViewIds.swMacHide);
        // Same order as the other switches. This one gets a MacSwitchListener, which is also given
        // the shared AppSettings instance.
        swMacHide.setChecked(AppSettings.preferences.getBoolean("mac_hide", false));
        // Set listener for switch
        swMacHide.setOnCheckedChangeListener(new MacSwitchListener(appSettings, 1));

        LinearLayout llMoreApps = findViewById(ViewIds.llMoreApps);
        // All three rows use PreferenceClickListener and differ only by the integer: 0 here, 1 for
        // sharing and 2 for the policy row.
        llMoreApps.setOnClickListener(new PreferenceClickListener(this, DEFAULT_INT));

        LinearLayout llShareApp = findViewById(ViewIds.llShareApp);
        llShareApp.setOnClickListener(new PreferenceClickListener(this, 1));

        LinearLayout llPremiumAcquired = findViewById(ViewIds.llPremiumAcquired);
        // GONE rather than INVISIBLE, so for non-premium users the row takes no space in the
        // layout.
        if (AppSettings.isPremiumUser()) {
            llPremiumAcquired.setVisibility(View.VISIBLE);
        } else {
            llPremiumAcquired.setVisibility(View.GONE);
        }

        LinearLayout llPolicy = findViewById(ViewIds.llPolicy);
        llPolicy.setOnClickListener(new PreferenceClickListener(this, 2));

        MaterialTextView tvVersion = findViewById(ViewIds.tvVersion);
        // Literal text; nothing here reads the version from the package.
        tvVersion.setText("8.0.1");

        // On this screen billing starts for every user, premium or not, and only after all views
        // are wired.
        BillingClientHolder.initBilling(this);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, just as back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the dark-mode flag again and writes colours into every themed view. iDark and iItem
     * are worked out once before the branch, and both branches use them. Only the page background
     * and the icon tints differ between the two branches.
     */
    public final void applyThemeColors() {
        new AppSettings(this);

        boolean isDarkMode = AppSettings.isDarkMode();

        int iWhite = AppUtils.getColor(this, ColorResources.white);
        int iBlack = AppUtils.getColor(this, ColorResources.black);
        int iBlackItem = AppUtils.getColor(this, ColorResources.black_item);
        int iDarkWhite = AppUtils.getColor(this, ColorResources.dark_white);

        // Example: with dark mode on, iDark is white and iItem is black_item, giving white labels
        // and black_item separators on a black page. With it off, labels are black and separators
        // dark_white on a white page.
        int iDark = isDarkMode ? iWhite : iBlack;
        int iItem = isDarkMode ? iBlackItem : iDarkWhite;

        // The status theme here passes black_item and dark_white, the same pair used for the
        // separators, unlike the other screens.
        AppUtils.applyStatusTheme(
                this,
                ColorResources.black,
                ColorResources.white,
                ColorResources.black_item,
                ColorResources.dark_white,
                isDarkMode
        );

        LinearLayout llMain = findViewById(ViewIds.llMain);
        ImageView ivDarkMode = findViewById(ViewIds.ivDarkMode);
        ImageView ivMoreApps = findViewById(ViewIds.ivMoreApps);
        ImageView ivShare = findViewById(ViewIds.ivShare);
        ImageView ivPolicy = findViewById(ViewIds.ivPolicy);
        ImageView ivVersion = findViewById(ViewIds.ivVersion);
        ImageView ivDefaultLang = findViewById(ViewIds.ivDefaultLang);
        ImageView ivMacHide = findViewById(ViewIds.ivMacHide);
        ImageView ivPremiumAcquired = findViewById(ViewIds.ivPremiumAcquired);
        ImageView ivArrow01 = findViewById(ViewIds.ivArrow01);
        ImageView ivArrow02 = findViewById(ViewIds.ivArrow02);
        ImageView ivArrow03 = findViewById(ViewIds.ivArrow03);
        ImageView ivArrow04 = findViewById(ViewIds.ivArrow04);
        LinearLayout llSeparator01 = findViewById(ViewIds.llSeparator01);
        LinearLayout llSeparator02 = findViewById(ViewIds.llSeparator02);
        LinearLayout llSeparator03 = findViewById(ViewIds.llSeparator03);
        LinearLayout llSeparator04 = findViewById(ViewIds.llSeparator04);
        LinearLayout llSeparator05 = findViewById(ViewIds.llSeparator05);
        LinearLayout llSeparator07 = findViewById(ViewIds.llSeparator07);
        MaterialTextView tvDarkMode = findViewById(ViewIds.tvDarkMode);
        MaterialTextView tvMoreApps = findViewById(ViewIds.tvMoreApps);
        MaterialTextView tvShare = findViewById(ViewIds.tvShare);
        MaterialTextView tvPolicy = findViewById(ViewIds.tvPolicy);
        MaterialTextView tvVersion = findViewById(ViewIds.tvVersion);
        MaterialTextView tvDefaultLang = findViewById(ViewIds.tvDefaultLang);
        MaterialTextView tvMacHide = findViewById(ViewIds.tvMacHide);
        MaterialTextView tvPremiumAcquired = findViewById(ViewIds.tvPremiumAcquired);

        // In dark mode the leading icons take blue_text_tab and the chevrons white, so the two
        // kinds of icon differ.
        if (isDarkMode) {
            llMain.setBackgroundColor(iBlack);

            AppUtils.tintView(this, ivDarkMode, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivMoreApps, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivShare, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivPolicy, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivVersion, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivDefaultLang, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivMacHide, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivPremiumAcquired, ColorResources.blue_text_tab);

            AppUtils.tintView(this, ivArrow01, ColorResources.white);
            AppUtils.tintView(this, ivArrow02, ColorResources.white);
            AppUtils.tintView(this, ivArrow03, ColorResources.white);
            AppUtils.tintView(this, ivArrow04, ColorResources.white);

            llSeparator01.setBackgroundColor(iItem);
            llSeparator02.setBackgroundColor(iItem);
            llSeparator03.setBackgroundColor(iItem);
            llSeparator04.setBackgroundColor(iItem);
            llSeparator05.setBackgroundColor(iItem);
            llSeparator07.setBackgroundColor(iItem);

            tvDarkMode.setTextColor(iDark);
            tvMoreApps.setTextColor(iDark);
            tvShare.setTextColor(iDark);
            tvPolicy.setTextColor(iDark);
            tvVersion.setTextColor(iDark);
            tvDefaultLang.setTextColor(iDark);
            tvMacHide.setTextColor(iDark);
        } else {
            // In light mode the leading icons and the chevrons all take black.
            llMain.setBackgroundColor(iWhite);

            AppUtils.tintView(this, ivDarkMode, ColorResources.black);
            AppUtils.tintView(this, ivMoreApps, ColorResources.black);
            AppUtils.tintView(this, ivShare, ColorResources.black);
            AppUtils.tintView(this, ivPolicy, ColorResources.black);
            AppUtils.tintView(this, ivVersion, ColorResources.black);
            AppUtils.tintView(this, ivDefaultLang, ColorResources.black);
            AppUtils.tintView(this, ivMacHide, ColorResources.black);
            AppUtils.tintView(this, ivPremiumAcquired, ColorResources.black);

            AppUtils.tintView(this, ivArrow01, ColorResources.black);
            AppUtils.tintView(this, ivArrow02, ColorResources.black);
            AppUtils.tintView(this, ivArrow03, ColorResources.black);
            AppUtils.tintView(this, ivArrow04, ColorResources.black);

            llSeparator01.setBackgroundColor(iItem);
            llSeparator02.setBackgroundColor(iItem);
            llSeparator03.setBackgroundColor(iItem);
            llSeparator04.setBackgroundColor(iItem);
            llSeparator05.setBackgroundColor(iItem);
            llSeparator07.setBackgroundColor(iItem);

            tvDarkMode.setTextColor(iDark);
            tvMoreApps.setTextColor(iDark);
            tvShare.setTextColor(iDark);
            tvPolicy.setTextColor(iDark);
            tvVersion.setTextColor(iDark);
            tvDefaultLang.setTextColor(iDark);
            tvMacHide.setTextColor(iDark);
        }
        // This line is outside the branch, so the premium label follows iDark in both modes.
        tvPremiumAcquired.setTextColor(iDark);
    }
}
