/*
 * Builds the privacy settings screen: a toolbar, colours for the stored dark-mode flag, an
 * acceptance line, and three rows routed to one listener type by the integer 0, 1 or 2. The
 * acceptance line shows only when a policy_date string is stored. The ad-settings row shows, and
 * gets its listener, only for non-premium users whose stored consent status is not -1, 0 or 1.
 * Every value is read once in onCreate from the shared preferences exposed by AppSettings, so the
 * screen shows the values as they were when it opened.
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

import com.google.android.material.textview.MaterialTextView;

import settings.AppSettings;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.PrivacyClickListener;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.DrawableResources;
import app.weldalio.ui.ViewIds;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.StringResources;

import config.AdConfig;

public class PrivacySettingActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setupEdgeToEdge(this);
        setContentView(LayoutResources.activity_privacy_setting);


        // Created again before the dark-mode read and once more before the consent check; no
        // instance is kept.
        new AppSettings(this);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(StringResources.privacy_setting));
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

        new AppSettings(this);

        boolean isDarkMode = AppSettings.isDarkMode();

        int iBlack = AppUtils.getColor(this, ColorResources.black);
        int iWhite = AppUtils.getColor(this, ColorResources.white);
        int iBlackItem = AppUtils.getColor(this, ColorResources.black_item);
        int iDarkWhite = AppUtils.getColor(this, ColorResources.dark_white);

        // The status area uses black_background and dark_light, while the separators below use
        // black_item and dark_white.
        AppUtils.applyStatusTheme(
                this,
                ColorResources.black,
                ColorResources.white,
                ColorResources.black_background,
                ColorResources.dark_light,
                isDarkMode
        );


        LinearLayout llMain = findViewById(ViewIds.llMain);
        ImageView ivArrow01 = findViewById(ViewIds.ivArrow01);
        ImageView ivArrow02 = findViewById(ViewIds.ivArrow02);
        ImageView ivArrow03 = findViewById(ViewIds.ivArrow03);
        ImageView ivPolicy = findViewById(ViewIds.ivPolicy);
        ImageView ivAdChoices = findViewById(ViewIds.ivAdChoices);
        ImageView ivDeleteData = findViewById(ViewIds.ivDeleteData);
        MaterialTextView tvPolicy = findViewById(ViewIds.tvPolicy);
        MaterialTextView tvPolicyDate = findViewById(ViewIds.tvPolicyDate);
        MaterialTextView tvAdChoices = findViewById(ViewIds.tvAdChoices);
        MaterialTextView tvDeleteSubTitle = findViewById(ViewIds.tvDeleteSubTitle);
        LinearLayout llSeparator01 = findViewById(ViewIds.llSeparator01);
        LinearLayout llSeparator02 = findViewById(ViewIds.llSeparator02);

        // Both branches set the same views. Dark mode gives white text, black_item separators,
        // white chevrons and blue_text_tab icons on black. Light mode gives black text, dark_white
        // separators and a black_background tint on every icon, on white.
        if (isDarkMode) {
            llMain.setBackgroundColor(iBlack);

            tvPolicy.setTextColor(iWhite);
            tvPolicyDate.setTextColor(iWhite);
            tvAdChoices.setTextColor(iWhite);
            tvDeleteSubTitle.setTextColor(iWhite);

            llSeparator01.setBackgroundColor(iBlackItem);
            llSeparator02.setBackgroundColor(iBlackItem);

            AppUtils.tintView(this, ivArrow01, ColorResources.white);
            AppUtils.tintView(this, ivArrow02, ColorResources.white);
            AppUtils.tintView(this, ivArrow03, ColorResources.white);

            AppUtils.tintView(this, ivPolicy, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivAdChoices, ColorResources.blue_text_tab);
            AppUtils.tintView(this, ivDeleteData, ColorResources.blue_text_tab);
        } else {
            llMain.setBackgroundColor(iWhite);

            tvPolicy.setTextColor(iBlack);
            tvPolicyDate.setTextColor(iBlack);
            tvAdChoices.setTextColor(iBlack);
            tvDeleteSubTitle.setTextColor(iBlack);

            llSeparator01.setBackgroundColor(iDarkWhite);
            llSeparator02.setBackgroundColor(iDarkWhite);

            AppUtils.tintView(this, ivArrow01, ColorResources.black_background);
            AppUtils.tintView(this, ivArrow02, ColorResources.black_background);
            AppUtils.tintView(this, ivArrow03, ColorResources.black_background);

            AppUtils.tintView(this, ivPolicy, ColorResources.black_background);
            AppUtils.tintView(this, ivAdChoices, ColorResources.black_background);
            AppUtils.tintView(this, ivDeleteData, ColorResources.black_background);
        }

        // The same view as tvPolicyDate, looked up again. Its colour was set above; its text and
        // visibility are set here.
        MaterialTextView materialTextView = findViewById(ViewIds.tvPolicyDate);
        // A missing key reads as the empty string, so the line stays hidden until a date has been
        // stored.
        if (!AppSettings.preferences.getString(
                "policy_date",
                ""
        ).isEmpty()) {
            // The text is the accepted_in string, one space, then the stored value; a stored "X"
            // gives accepted_in followed by " X".
            materialTextView.setText(getString(
                    StringResources.accepted_in) + " " +
                    AppSettings.preferences.getString(
                            "policy_date",
                            ""
                    )
            );
            materialTextView.setVisibility(View.VISIBLE);
        } else {
            materialTextView.setVisibility(View.GONE);
        }

        LinearLayout llPolicy = findViewById(ViewIds.llPolicy);
        llPolicy.setOnClickListener(new PrivacyClickListener(this, DEFAULT_INT));

        LinearLayout llAdsSettings = findViewById(ViewIds.llAdsSettings);

        // Starts as hidden, and premium users never reach the status check.
        boolean showAdsSettings = false;
        if (!AppSettings.isPremiumUser()) {
            new AppSettings(this);

            // -1 is the default when the key is absent, so a status that was never stored also
            // hides the row.
            int status = AppSettings.preferences.getInt("current_consent_status", -1);
            // Example: a stored 2 shows the row; a stored 0, 1 or -1 keeps it hidden.
            if (status != -1 &&
                    status != 1 &&
                    status != 0
            ) {
                showAdsSettings = true;
            }
        }

        if (showAdsSettings) {
            // The listener is attached only when the row is shown, so a hidden row gets none here.
            llAdsSettings.setOnClickListener(new PrivacyClickListener(this, 1));
            // Visibility is changed only when it differs from the state wanted.
            if (llAdsSettings.getVisibility() == View.GONE) {
                llAdsSettings.setVisibility(View.VISIBLE);
            }
        } else if (llAdsSettings.getVisibility() == View.VISIBLE) {
            llAdsSettings.setVisibility(View.GONE);
        }

        LinearLayout llDelete = findViewById(ViewIds.llDelete);
        // The delete row is always wired, with selector 2.
        llDelete.setOnClickListener(new PrivacyClickListener(this, 2));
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
}
