/*
 * Runnable that optionally wipes every stored preference and then hands control back to the UI
 * thread. It does this by posting an ActivityTask built with the same activity, executor and code
 * 3.
 */
package app.weldalio.ui;

import android.content.SharedPreferences;

import com.obriria.weldalio.PrivacySettingActivity;

import tasks.ActivityTask;

import settings.AppSettings;

import java.util.concurrent.ExecutorService;

public final class ClearDataTask implements Runnable {

    public final PrivacySettingActivity activity;
    public final boolean clearData;
    public final ExecutorService executor;

    public ClearDataTask(PrivacySettingActivity activity, boolean clearData,
                         ExecutorService executor) {
        this.activity = activity;
        this.clearData = clearData;
        this.executor = executor;
    }

    @Override
    public final void run() {
        if (clearData) {
            // The new instance is discarded; the next line reads the static
            // AppSettings.preferences instead.
            new AppSettings(activity);
            SharedPreferences.Editor editor = AppSettings.preferences.edit();
            editor.clear();
            editor.apply();
        }
        // Posted whether or not data was cleared, so the follow-up UI step runs on both paths.
        activity.runOnUiThread(new ActivityTask(activity, executor, 3));
    }
}
