/*
 * Click listener that opens one of three fixed external privacy and policy pages through
 * AppUtils.openUrl, chosen by the index given at construction.
 */
package app.weldalio.ui;

import android.view.View;

import com.obriria.weldalio.PolicyActivity;

/**
 * Click listener for policy/link buttons in PolicyActivity.
 */
public final class PolicyLinkClickListener implements View.OnClickListener {

    public final PolicyActivity activity;
    public final int index;

    public PolicyLinkClickListener(PolicyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Indices 0 and 1 pick the first two pages; every other index, not just 2, opens the
        // payments privacy notice.
        switch (index) {
            case 0: {
                AppUtils.openUrl(activity, "https://policies.google.com/privacy");
                break;
            }
            case 1: {
                AppUtils.openUrl(activity, "https://support.google.com/admob/answer/6128543");
                break;
            }
            default: {
                AppUtils.openUrl(activity, "https://payments.google.com/payments/apis-secure/get_legal_document?ldo=0&ldt=privacynotice");
                break;
            }
        }
    }
}
