/*
 * Toggle listener for the preferences screen that writes the switch state to the shared
 * AppSettings preferences under one of two keys. Index 0 stores the language flag and schedules a
 * delayed action on the activity. Every other index stores the dark-mode flag, reapplies theme
 * colors at once and records the change in a static flag on MainActivity.
 */
package app.weldalio.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import com.obriria.weldalio.MainActivity;
import com.obriria.weldalio.PreferencesActivity;

import app.ads.ActivityActionRunnable;

import settings.AppSettings;

/**
 * Listener for preference checkbox state changes.
 */
public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PreferencesActivity activity;
    public final AppSettings prefsHelper;
    public final int index;

    public PreferenceCheckListener(PreferencesActivity activity, AppSettings prefsHelper, int index) {
        this.activity = activity;
        this.prefsHelper = prefsHelper;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (index) {
            case 0: {
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                // apply() updates the in-memory value at once and writes to disk in the
                // background, so the stored value is already visible when the delayed action runs.
                editor.putBoolean("default_language", isChecked);
                editor.apply();
                Handler handler = new Handler(Looper.getMainLooper());
                // Action code 9 runs on the main looper 300 ms later rather than directly inside
                // the checked-change callback.
                handler.postDelayed(new ActivityActionRunnable(activity, 9), 300);
                break;
            }
            default: {
                SharedPreferences.Editor editor = AppSettings.preferences.edit();
                editor.putBoolean("dark_mode", isChecked);
                editor.apply();
                activity.applyThemeColors();
                // Set only after the colors on this screen have been reapplied.
                MainActivity.themeChanged = true;
                break;
            }
        }
    }
}
