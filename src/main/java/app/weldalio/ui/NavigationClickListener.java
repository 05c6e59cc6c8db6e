/*
 * Click listener that maps a navigation item's fixed index to a screen and opens it from the main
 * activity through AppUtils.openActivity.
 */
package app.weldalio.ui;

import android.view.View;

import com.obriria.weldalio.MainActivity;
import com.obriria.weldalio.MyRouterActivity;
import com.obriria.weldalio.WifiListActivity;
import com.obriria.weldalio.WifiPasswordActivity;

/**
 * Click listener for navigation list items.
 */
public final class NavigationClickListener  implements View.OnClickListener {

    public final MainActivity activity;
    public final int index;

    public NavigationClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 opens MyRouterActivity and 1 opens WifiListActivity; any other value, including
        // negatives or indices above 2, falls through to WifiPasswordActivity.
        switch (index) {
            case 0: {
                AppUtils.openActivity(activity, MyRouterActivity.class);
                break;
            }
            case 1: {
                AppUtils.openActivity(activity, WifiListActivity.class);
                break;
            }
            default: {
                AppUtils.openActivity(activity, WifiPasswordActivity.class);
                break;
            }
        }
    }
}
