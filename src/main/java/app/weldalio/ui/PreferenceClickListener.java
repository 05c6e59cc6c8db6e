/*
 * Click listener for the preferences screen's action buttons. Index 0 views a store developer
 * page, index 1 shares the app's store link as plain text, and any other index opens the privacy
 * settings screen. The first two paths ask the package manager which activities can handle the
 * intent, wrap it in a chooser when more than one matches, and return silently when none does.
 */
package app.weldalio.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.obriria.weldalio.PreferencesActivity;
import com.obriria.weldalio.PrivacySettingActivity;

import java.util.List;

/**
 * Click listener for preference action buttons in PreferencesActivity.
 */
public final class PreferenceClickListener implements View.OnClickListener {

    public final PreferencesActivity activity;
    public final int index;

    public PreferenceClickListener(PreferencesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                // Restricts resolution to the Play Store package, so the query below only counts
                // its activities.
                intent.setPackage("com.android.vending");
                List<ResolveInfo> list = activity.getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_ALL);
                // With two or more handlers a chooser titled open_with is shown, and with exactly
                // one, resolveActivity succeeds and the intent starts directly. With none it
                // returns before startActivity, which would otherwise throw
                // ActivityNotFoundException.
                if (list.size() > 1) {
                    intent = Intent.createChooser(intent, activity.getString(StringResources.open_with));
                } else if (intent.resolveActivity(activity.getPackageManager()) == null) return;
                activity.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // The shared text is built from the running package name, so it follows whatever
                // id the installed app has.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/" +
                        "details?id=" + activity.getPackageName());
                intent.setType("text/plain");
                List<ResolveInfo> list = activity.getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_ALL);
                // Same one, many or none handling as the view case, with a send_to chooser title.
                if (list.size() > 1) {
                    intent = Intent.createChooser(intent, activity.getString(StringResources.send_to));
                } else if (intent.resolveActivity(activity.getPackageManager()) == null) return;
                activity.startActivity(intent);
                break;
            }
            default: {
                activity.startActivity(new Intent(activity, PrivacySettingActivity.class));
                break;
            }
        }
    }
}
