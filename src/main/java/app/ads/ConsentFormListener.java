/*
 * The same object is the load-success listener and, once the form is loaded, the form's dismissal
 * listener. show is passed this, so dismissal comes back here. Any FormError is logged through
 * ConsentErrorListener with the same kind. After that the status UMP reports is saved, whether or
 * not there was an error.
 */
package app.ads;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import settings.AppSettings;

/**
 * Shows a loaded consent form over the activity; when it is dismissed, stores the new consent
 * status as current_consent_status. Kind 0 (privacy settings) is the one the code makes.
 */
public final class ConsentFormListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        ConsentForm.OnConsentFormDismissedListener {

    public final int kind;
    public final AppCompatActivity activity;

    public ConsentFormListener(final AppCompatActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show(activity, this);
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            new ConsentErrorListener(kind).log("consent form failed", formError);
        }
        // Constructed right before the static AppSettings.preferences is used; the instance itself
        // is discarded.
        new AppSettings(activity);
        SharedPreferences.Editor editor = AppSettings.preferences.edit();
        // The status is stored as UMP's integer constant, so readers must compare it with
        // ConsentInformation.ConsentStatus values.
        editor.putInt("current_consent_status",
                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
        editor.apply();
    }
}
