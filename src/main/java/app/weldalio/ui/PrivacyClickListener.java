/*
 * Click listener for the privacy settings screen. Index 0 opens the policy screen. Index 1 asks
 * the User Messaging Platform to refresh consent information and hands the outcome to
 * ConsentListener or ConsentErrorListener. Any other index shows a consent dialog whose callback
 * is an ActivityRecreateAction with code 13.
 */
package app.weldalio.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.obriria.weldalio.PolicyActivity;
import com.obriria.weldalio.PrivacySettingActivity;

import app.ads.ConsentErrorListener;
import app.ads.ConsentListener;

import dialogs.ConsentDialogFragment;

import recreate.ActivityRecreateAction;

public final class PrivacyClickListener implements View.OnClickListener {

    public final PrivacySettingActivity activity;
    public final int index;

    public PrivacyClickListener(PrivacySettingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                activity.startActivity(new Intent(activity, PolicyActivity.class));
                break;
            }
            case 1: {
                ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false).build();
                ConsentInformation consentInformation =
                        UserMessagingPlatform.getConsentInformation(activity);
                // The result arrives asynchronously through the two listeners; this method returns
                // right away.
                consentInformation.requestConsentInfoUpdate(activity, params,
                        new ConsentListener(consentInformation, activity, 0),
                        new ConsentErrorListener(0));
                break;
            }
            default: {
                // Returns without showing anything when AppUtils reports that a dialog may not be
                // shown now.
                if (!AppUtils.isDialogAllowed(activity)) return;
                ConsentDialogFragment dialogFragment = new ConsentDialogFragment();
                dialogFragment.callback =
                        new ActivityRecreateAction(activity, 13);
                try {
                    // show() can throw IllegalStateException, for instance after the activity
                    // state has been saved; the exception is only printed and the click has no
                    // effect.
                    dialogFragment.show(activity.getSupportFragmentManager(), "");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
