// Stand-in for the User Messaging Platform SDK (not served here): hands out the consent
// information and loads a form when one is available; callbacks run on the main looper.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        // Each call returns a new instance, unlike the SDK's single one; instances share status
        // only through the preferences.
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        boolean available = getConsentInformation(context).isConsentFormAvailable();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (available) success.onConsentFormLoadSuccess(new ConsentForm());
            else failure.onConsentFormLoadFailure(new FormError(FormError.INVALID_OPERATION, "No available form can be built."));
        });
    }
}
