/*
 * Records the index of the picked dropdown item in activity.securityType, which
 * PasswordClickListener later hands to PasswordGenerator.generate.
 */
package app.weldalio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obriria.weldalio.WifiPasswordActivity;

public final class WifiItemClickListener implements AdapterView.OnItemClickListener {

    public final WifiPasswordActivity activity;

    public WifiItemClickListener(WifiPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored zero-based, with no range check.
        activity.securityType = position;
    }
}
