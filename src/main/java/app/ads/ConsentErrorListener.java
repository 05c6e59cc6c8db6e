/*
 * Serves as both the consent-info-update failure listener and the consent-form-load failure
 * listener of Google's User Messaging Platform. Each failure is logged as a warning tagged with
 * its kind, error code and message, and nothing else is done. ConsentFormListener reuses log for
 * forms that fail after being shown.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Logs a failed consent step. Kind 0 (privacy settings) and 16 (splash) are consent info update
 * failures, kind 1 (privacy settings) and 17 (splash) form load failures; the flows go on without
 * it.
 */
public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final int kind;

    public ConsentErrorListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        log("consent info update failed", formError);
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        log("consent form load failed", formError);
    }

    /**
     * Public so other listeners can log with their own wording. formError must be non-null,
     * because its code and message are read.
     */
    public final void log(String what, FormError formError) {
        Log.w("ConsentErrorListener", what + " (kind " + kind + "): "
                + formError.getErrorCode() + " " + formError.getMessage());
    }
}
