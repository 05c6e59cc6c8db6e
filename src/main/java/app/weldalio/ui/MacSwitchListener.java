/*
 * Writes a switch's checked state to the mac_hide preference each time it changes. Neither the
 * settings instance nor the kind is read here. The write goes through the static
 * AppSettings.preferences, and apply saves it in the background.
 */
package app.weldalio.ui;

import android.widget.CompoundButton;

import settings.AppSettings;

/**
 * Stores a switch's state. Kind 1 (PreferencesActivity's show-MAC switch) is the only kind.
 */
public final class MacSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final AppSettings settings;
    public final int kind;

    public MacSwitchListener(AppSettings settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // WifiListAdapter reads mac_hide on its next refresh and shows BSSIDs when it is true.
        AppSettings.preferences.edit().putBoolean("mac_hide", isChecked).apply();
    }
}
