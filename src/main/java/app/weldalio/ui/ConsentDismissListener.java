package app.weldalio.ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.obriria.weldalio.SplashActivity;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final SplashActivity activity;

    public ConsentDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // Reload the form so the new consent status is stored and the splash flow continues.
        UserMessagingPlatform.loadConsentForm(activity, new ConsentListener(activity, 3),
                new ConsentListener(activity, 4));
    }
}
