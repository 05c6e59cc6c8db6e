/*
 * Shows a policy screen: it inflates its layout, themes the status area from the stored dark-mode
 * flag, sets up a toolbar with an up arrow, fills in the app name and package name, and makes
 * three link labels clickable. All three links share one listener type, told apart only by the
 * integer 0, 1 or 2 given at construction. Back and the toolbar's up arrow both just finish the
 * activity, so the screen keeps no state of its own.
 */
package com.obriria.weldalio;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import settings.AppSettings;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.PolicyLinkClickListener;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.DrawableResources;
import app.weldalio.ui.ViewIds;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.StringResources;

import config.AdConfig;

public class PolicyActivity extends AppCompatActivity {
    /**
     * Selector passed to the first link's listener; the other two links pass the literals 1 and 2.
     */
    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before the layout is set, the same order every activity in this package uses.
        AppUtils.setupEdgeToEdge(this);
        setContentView(LayoutResources.activity_policy);


        // The new instance is dropped; it is created before the static isDarkMode() read, as in
        // the other activities here.
        new AppSettings(this);
        boolean isDarkMode = AppSettings.isDarkMode();

        // Chooses between the black/white and black_background/dark_light resources by isDarkMode.
        // These pairs match the splash and privacy screens, while the preferences screen passes
        // black_item and dark_white.
        AppUtils.applyStatusTheme(
                this,
                ColorResources.black,
                ColorResources.white,
                ColorResources.black_background,
                ColorResources.dark_light,
                isDarkMode
        );
        MaterialToolbar toolbar = findViewById(ViewIds.toolbar);
        // If the layout has no toolbar view, this whole block is skipped and the screen has no
        // action bar or up arrow.
        if (toolbar != null) {
            toolbar.setTitle(getString(StringResources.policy));
            toolbar.setTitleTextColor(AppUtils.getColor(this, ColorResources.white));
            toolbar.setBackgroundColor(AppUtils.getColor(this, AdConfig.toolbarColorRes));

            // setSupportActionBar makes the toolbar the action bar, so its up-arrow taps reach
            // onOptionsItemSelected as android.R.id.home.
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Set after setDisplayHomeAsUpEnabled, so this back drawable replaces the default up
            // indicator.
            toolbar.setNavigationIcon(DrawableResources.ic_back);
        }

        MaterialTextView tvAppTitle = findViewById(ViewIds.tvAppTitle);
        tvAppTitle.setTypeface(null, Typeface.BOLD);
        tvAppTitle.setText(getString(StringResources.app_name));

        MaterialTextView tvAppPackage = findViewById(ViewIds.tvAppPackage);
        // Comes from the runtime package name rather than a fixed string.
        String packageName = getPackageName();
        tvAppPackage.setText(packageName);

        MaterialTextView tvGooglePrivacyPolicyLink = findViewById(ViewIds.tvGooglePrivacyPolicy);
        tvGooglePrivacyPolicyLink.setTypeface(null, Typeface.BOLD);
        tvGooglePrivacyPolicyLink.setOnClickListener(new PolicyLinkClickListener(this, DEFAULT_INT));

        MaterialTextView tvGoogleAdmobPrivacyPolicyLink = findViewById(ViewIds.tvGoogleAdmobPrivacyPolicy);
        tvGoogleAdmobPrivacyPolicyLink.setTypeface(null, Typeface.BOLD);
        tvGoogleAdmobPrivacyPolicyLink.setOnClickListener(new PolicyLinkClickListener(this, 1));

        MaterialTextView tvGooglePaymentsPrivacyPolicyLink = findViewById(ViewIds.tvGooglePaymentsPrivacyPolicy);
        tvGooglePaymentsPrivacyPolicyLink.setTypeface(null, Typeface.BOLD);
        tvGooglePaymentsPrivacyPolicyLink.setOnClickListener(new PolicyLinkClickListener(this, 2));

        MaterialTextView tv01 = findViewById(ViewIds.tv01);
        MaterialTextView tv02 = findViewById(ViewIds.tv02);
        MaterialTextView tv03 = findViewById(ViewIds.tv03);
        MaterialTextView tv04 = findViewById(ViewIds.tv04);
        MaterialTextView tv05 = findViewById(ViewIds.tv05);
        MaterialTextView tv06 = findViewById(ViewIds.tv06);
        MaterialTextView tv07 = findViewById(ViewIds.tv07);
        MaterialTextView tv08 = findViewById(ViewIds.tv08);
        MaterialTextView tv09 = findViewById(ViewIds.tv09);

        // The nine numbered labels are only made bold; their text is not set here.
        tv01.setTypeface(null, Typeface.BOLD);
        tv02.setTypeface(null, Typeface.BOLD);
        tv03.setTypeface(null, Typeface.BOLD);
        tv04.setTypeface(null, Typeface.BOLD);
        tv05.setTypeface(null, Typeface.BOLD);
        tv06.setTypeface(null, Typeface.BOLD);
        tv07.setTypeface(null, Typeface.BOLD);
        tv08.setTypeface(null, Typeface.BOLD);
        tv09.setTypeface(null, Typeface.BOLD);
    }


    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Finishing on the up arrow returns true to mark the tap handled; any other item goes to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
