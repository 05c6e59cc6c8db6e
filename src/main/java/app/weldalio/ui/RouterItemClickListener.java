/*
 * Click listener for a router list row that opens the row's router address through
 * AppUtils.openRouterItem.
 */
package app.weldalio.ui;

import android.view.View;

import com.obriria.weldalio.MyRouterActivity;

import router.RouterInfo;

/**
 * Click listener for router list items in MyRouterActivity.
 */
public final class RouterItemClickListener implements View.OnClickListener {

    public final MyRouterActivity activity;
    public final RouterInfo item;
    public final int position;

    public RouterItemClickListener(MyRouterActivity activity, RouterInfo item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Both branches pass item.ip, so the position does not change the result.
        switch (position) {
            case 0: {
                AppUtils.openRouterItem(activity, item.ip);
                break;
            }
            default: {
                AppUtils.openRouterItem(activity, item.ip);
                break;
            }
        }
    }
}
