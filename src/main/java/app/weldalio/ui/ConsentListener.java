/*
 * Drives the splash screen through the consent SDK: one class answers both info-update and
 * form-load callbacks, and its mode decides the branch. In mode 0 an available form is loaded with
 * mode 3 for success and mode 4 for failure, the same pair ConsentDismissListener passes when a
 * shown form closes. Both form-load branches save the consent status under current_consent_status.
 * Every failure callback, in any mode, falls back to activity.routeByPolicyStatus.
 */
package app.weldalio.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.obriria.weldalio.SplashActivity;

import app.ads.ConsentErrorListener;
import settings.AppSettings;

public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {

    // Mode 0 and 3/4 run the splash consent flow; other modes only refresh the stored consent state.
    public final int mode;
    public final SplashActivity activity;

    public ConsentListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        switch (mode) {
            case 0 -> {
                // activity.consentInfo must already be set because it is read here; with no form
                // available the flow skips straight to routing.
                if (activity.consentInfo.isConsentFormAvailable()) {
                    UserMessagingPlatform.loadConsentForm(activity, new ConsentListener(activity, 3),
                            new ConsentListener(activity, 4));
                } else {
                    activity.routeByPolicyStatus();
                }
            }
            default -> {
                if (activity.consentInfo.isConsentFormAvailable()) {
                    // Any nonzero mode reloads with mode 5 and ConsentErrorListener(17); with no
                    // form available nothing happens and no routing follows.
                    UserMessagingPlatform.loadConsentForm(activity, new ConsentListener(activity, 5),
                            new ConsentErrorListener(17));
                }
            }
        }
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        switch (mode) {
            case 3 -> {
                int consentStatus = activity.consentInfo.getConsentStatus();
                SharedPreferences.Editor editor = AppSettings.sharedPreferences.edit();
                editor.putInt("current_consent_status", consentStatus);
                editor.apply();
                // While the status stays REQUIRED this loops: the form is shown, its dismissal
                // reloads with mode 3, and the status is checked here again.
                if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    if (activity.logoLayout.getVisibility() == View.VISIBLE) {
                        activity.logoLayout.setVisibility(View.GONE);
                    }
                    consentForm.show(activity, new ConsentDismissListener(activity));
                } else {
                    // status_splash becomes 2 when consent is not required, as against 1, which
                    // the default branch writes when it is.
                    SharedPreferences.Editor splashEditor = AppSettings.sharedPreferences.edit();
                    splashEditor.putInt("status_splash", 2);
                    splashEditor.apply();
                    activity.routeByPolicyStatus();
                }
            }
            default -> {
                int consentStatus = activity.consentInfo.getConsentStatus();
                SharedPreferences.Editor editor = AppSettings.sharedPreferences.edit();
                editor.putInt("current_consent_status", consentStatus);
                editor.apply();
                // This branch never shows the form or navigates; for example, mode 5 only marks
                // status_splash as 1 when the status is REQUIRED.
                if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    SharedPreferences.Editor splashEditor = AppSettings.sharedPreferences.edit();
                    splashEditor.putInt("status_splash", 1);
                    splashEditor.apply();
                }
            }
        }
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        activity.routeByPolicyStatus();
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        activity.routeByPolicyStatus();
    }
}
