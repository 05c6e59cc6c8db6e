// Stand-in for the User Messaging Platform SDK (not served here): consent is REQUIRED, with a
// form, until a form is shown, then OBTAINED. The status is kept in the device's preferences
// (file "ump_stand_in", key "consent_status"); a test may set it with setStatus. Callbacks run on
// the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    public static final class ConsentStatus {
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
    }

    public static void setStatus(Context context, int status) {
        store(context).edit().putInt("consent_status", status).commit();
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        // This always succeeds and ignores params; the failure listener is never called.
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        // With no stored status this gives REQUIRED, where the SDK gives UNKNOWN (0) before its
        // first update.
        return store(context).getInt("consent_status", ConsentStatus.REQUIRED);
    }

    // A form exists wherever consent applies, so it can also be shown again to change a choice.
    public boolean isConsentFormAvailable() {
        int status = getConsentStatus();
        return status == ConsentStatus.REQUIRED || status == ConsentStatus.OBTAINED;
    }
}
