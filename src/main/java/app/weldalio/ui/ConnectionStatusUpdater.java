/*
 * Runnable that refreshes the main screen's connection labels and then shuts down the executor it
 * was given. The status label gets a connected message in green or a disconnected message in red,
 * and the two supplied strings are copied into two other labels.
 */
package app.weldalio.ui;

import android.widget.TextView;

import com.obriria.weldalio.MainActivity;

import java.util.concurrent.ExecutorService;

public final class ConnectionStatusUpdater implements Runnable {

    public final MainActivity activity;
    public final boolean connected;
    public final String statusText;
    public final String detailText;
    public final ExecutorService executor;

    public ConnectionStatusUpdater(MainActivity activity, boolean connected, String status,
                       String detail, ExecutorService executor) {
        this.activity = activity;
        this.connected = connected;
        this.statusText = status;
        this.detailText = detail;
        this.executor = executor;
    }

    @Override
    public final void run() {
        // Each label is updated only if the activity holds it; a null field is skipped without
        // error.
        if (activity.statusText != null) {
            if (connected) {
                activity.statusText.setText(activity.getString(StringResources.connected));
                activity.statusText.setTextColor(AppUtils.getColor(activity, ColorResources.green));
            } else {
                activity.statusText.setText(activity.getString(StringResources.disconnected));
                activity.statusText.setTextColor(AppUtils.getColor(activity, ColorResources.red));
            }
        }
        // statusText goes to sidText and detailText to signalText, not to the status label itself.
        if (activity.sidText != null) activity.sidText.setText(statusText);
        if (activity.signalText != null) activity.signalText.setText(detailText);
        // Shutdown runs after the label writes and also when every label was null.
        AppUtils.shutdownExecutor(executor);
    }
}
