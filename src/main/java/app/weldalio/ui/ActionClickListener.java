/*
 * Handles a click with one of three actions, picked by the mode set at construction: recording
 * that the policy was accepted and leaving the splash screen, opening the privacy settings screen,
 * or dismissing a consent dialog. The target is cast according to the mode. Mode 0 or 1 needs a
 * SplashActivity and any other mode needs a ConsentDialogFragment, or the click throws
 * ClassCastException.
 */
package app.weldalio.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.obriria.weldalio.MainActivity;
import com.obriria.weldalio.PrivacySettingActivity;
import com.obriria.weldalio.SplashActivity;

import java.text.DateFormat;
import java.util.Date;

import dialogs.ConsentDialogFragment;
import settings.AppSettings;

public final class ActionClickListener implements View.OnClickListener {

    // Mode 0 accepts the policy, mode 1 opens the privacy settings, otherwise the dialog is closed.
    public final int mode;
    /**
     * Held as Object so one listener type serves both screens; its real type must agree with mode.
     */
    public final Object target;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                SplashActivity activity = (SplashActivity) target;
                // Stored as display text in the device locale's medium style, not as a timestamp,
                // so it can be shown but not reliably compared.
                String policyDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
                SharedPreferences.Editor dateEditor = AppSettings.sharedPreferences.edit();
                dateEditor.putString("policy_date", policyDate);
                dateEditor.apply();
                SharedPreferences.Editor acceptedEditor = AppSettings.sharedPreferences.edit();
                acceptedEditor.putBoolean("policy_accepted", true);
                acceptedEditor.apply();
                // finish() runs even when isOnline returns false, so the splash closes in
                // either case.
                if (AppUtils.isOnline(activity)) {
                    AppUtils.openActivity(activity, MainActivity.class);
                }
                activity.finish();
            }
            case 1 -> {
                SplashActivity activity = (SplashActivity) target;
                // The splash activity is not finished here, so returning from the settings screen
                // lands back on it.
                AppUtils.openActivity(activity, PrivacySettingActivity.class);
            }
            default -> {
                ConsentDialogFragment dialog = (ConsentDialogFragment) target;
                if (dialog.callback != null) {
                    PrivacySettingActivity activity = (PrivacySettingActivity) dialog.callback.owner;
                }
                dialog.dismiss();
            }
        }
    }
}
