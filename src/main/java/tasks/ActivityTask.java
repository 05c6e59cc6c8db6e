/*
 * A Runnable whose kind picks the branch. Kind 2 builds CurrentWifi for the MainActivity, posts a
 * ConnectionStatusUpdater with SSID and signal text, then schedules the next read. Every other
 * kind shuts down the executor and runs ActivityRecreateAction kind 13 on activity. That action
 * only posts the recreate to the main looper.
 */
package tasks;

import com.obriria.weldalio.MainActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ConnectionStatusUpdater;
import recreate.ActivityRecreateAction;
import wifi.CurrentWifi;

/**
 * Kind 2 reads the Wi-Fi for MainActivity on a background executor; kind 3 runs on the UI thread
 * after ClearDataTask and shows PrivacySettingActivity again with the data cleared.
 */
public final class ActivityTask implements Runnable {

    public final Object activity;
    public final Executor executor;
    public final int kind;

    public ActivityTask(Object activity, Executor executor, int kind) {
        this.activity = activity;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2 -> {
                MainActivity main = (MainActivity) activity;
                CurrentWifi wifi = new CurrentWifi(main);
                // The signal text exists only when connected: an rssi of -55 gives "-55 dBm", and
                // otherwise the text is empty.
                String signal = wifi.connected ? wifi.rssi + " dBm" : "";
                // The updater shuts this executor down once the views are set.
                main.runOnUiThread(new ConnectionStatusUpdater(main, wifi.connected, wifi.getSsid(),
                        signal, (ExecutorService) executor));
                // The next read in 3 s, decided on the UI thread so it cannot race onDestroy: a
                // screen being left posts none, and onBackPressed and onDestroy remove a posted one.
                main.runOnUiThread(() -> {
                    if (!main.isFinishing() && !main.isDestroyed())
                        main.handler.postDelayed(main.refreshTask, 3000);
                });
            }
            default -> {
                // The executor is shut down first; the recreate below is only posted to the main
                // looper, not run on this thread.
                AppUtils.shutdownExecutor((ExecutorService) executor);
                // Recreated, the screen reads the cleared preferences (no policy date, no ads row).
                new ActivityRecreateAction(activity, 13).run();
            }
        }
    }
}
