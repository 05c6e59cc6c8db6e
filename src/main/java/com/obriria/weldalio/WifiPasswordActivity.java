/*
 * Builds the Wi-Fi password screen. onCreate restores the chosen security type, colours the
 * toolbar, background and text from the dark-mode preference, fills the security dropdown, and
 * attaches two PasswordClickListener instances to the copy end icon and the generate button. The
 * dropdown's WifiItemClickListener writes securityType back into this activity.
 * onSaveInstanceState stores that value under "securityType" so a recreation shows the same entry.
 * The back key and the toolbar's up arrow both just finish the screen.
 */
package com.obriria.weldalio;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.DrawableResources;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.PasswordClickListener;
import app.weldalio.ui.StringResources;
import app.weldalio.ui.ViewIds;
import app.weldalio.ui.WifiItemClickListener;

import config.AdConfig;

import settings.AppSettings;

import androidx.core.content.ContextCompat;

/**
 * Generates a random Wi-Fi password for the security type picked in the dropdown and copies it.
 */
public class WifiPasswordActivity extends AppCompatActivity {

    /**
     * Position of the chosen entry in R.array.security_types, set by WifiItemClickListener; the
     * first entry until one is picked. Kept across a recreation, as the dropdown keeps its text.
     */
    public int securityType = 0;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This must use the exact key that onCreate reads back, or the saved choice is lost.
        outState.putInt("securityType", securityType);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, so a bundle saved without it falls back to
            // the first entry.
            securityType = savedInstanceState.getInt("securityType");
        }

        // This runs before setContentView, so whatever it applies is in place before the layout
        // inflates.
        AppUtils.applyDefaults(this);

        setContentView(LayoutResources.activity_wifi_password);

        // Constructing AppSettings fills its static prefs; without this, isDarkMode on the next
        // line would call getBoolean on a null prefs.
        new AppSettings(this);
        boolean isDarkMode = AppSettings.isDarkMode();

        MaterialToolbar toolbar = findViewById(ViewIds.toolbar);
        // Every toolbar step sits under this check, so a layout without the toolbar id still
        // opens, just with no app bar.
        if (toolbar != null) {
            toolbar.setTitle(getString(StringResources.wifi_password));
            toolbar.setTitleTextColor(AppUtils.getColor(this, ColorResources.white));
            toolbar.setBackgroundColor(AppUtils.getColor(this, AdConfig.toolbarColorRes));

            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // The up arrow is enabled on the bar installed just above; onOptionsItemSelected
                // then receives android.R.id.home when it is tapped.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Setting the icon after the up-arrow setup replaces the default arrow that setup
            // installs.
            toolbar.setNavigationIcon(DrawableResources.ic_back);
        }

        AppUtils.applyStatusTheme(this, ColorResources.black, ColorResources.white, ColorResources.black_item, ColorResources.dark_white, isDarkMode);

        LinearLayout llMain = findViewById(ViewIds.llMain);
        TextInputLayout tilRandomPassword = findViewById(ViewIds.tilRandomPassword);
        TextInputEditText tvmRandomPassword = findViewById(ViewIds.tvmRandomPassword);
        AutoCompleteTextView autoCompleteSecurity = findViewById(ViewIds.autoCompleteSecurity);

        // One text colour serves both fields: white on the black dark-mode background, black on
        // white otherwise.
        int text = AppUtils.getColor(this, isDarkMode ? ColorResources.white : ColorResources.black);
        llMain.setBackgroundColor(AppUtils.getColor(this, isDarkMode ? ColorResources.black : ColorResources.white));
        tvmRandomPassword.setTextColor(text);
        autoCompleteSecurity.setTextColor(text);

        // The entries' order is the securityType order the password generator takes.
        String[] types = getResources().getStringArray(R.array.security_types);
        autoCompleteSecurity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, types));
        // Passing false shows the restored entry without opening the filtered list. securityType
        // must lie in 0..types.length-1, or this indexing throws.
        autoCompleteSecurity.setText(types[securityType], false);
        autoCompleteSecurity.setOnItemClickListener(new WifiItemClickListener(this));

        // The end icon copies the password; the button makes a new one.
        tilRandomPassword.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        tilRandomPassword.setEndIconDrawable(DrawableResources.ic_copy_black);
        tilRandomPassword.setEndIconTintList(ContextCompat.getColorStateList(this, isDarkMode ? ColorResources.blue_text_tab : ColorResources.black));
        // Both listeners get the same edit text, so the copy icon picks up whatever the generate
        // button last wrote there.
        tilRandomPassword.setEndIconOnClickListener(new PasswordClickListener(this, tvmRandomPassword, 0));

        MaterialButton btnGenerate = findViewById(ViewIds.btnGenerate);
        btnGenerate.setOnClickListener(new PasswordClickListener(this, tvmRandomPassword, 1));
    }

    @Override
    public final void onBackPressed() {
        // This finishes directly and skips super, so the press never reaches the default back
        // handling.
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Items other than up are left to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
