/*
 * Runs one recreate step on whatever thread it is posted to, choosing the step by kind. first and
 * second are cast per kind only inside run, so a wrong pairing fails there with a
 * ClassCastException.
 */
package tasks;

import android.app.Application;
import android.util.Log;

import recreate.ActivityLifecycleHook;
import recreate.ActivityRecreateHelper;

/**
 * Steps of a recreate before API 28, posted on the main handler. Kind 2 hands the token (second)
 * to the hook (first); kind 3 unregisters the hook (second) from the application (first); kind 4
 * stops the activity of the token (second) on its ActivityThread (first). The last argument is
 * unused (0 at every caller).
 */
public final class HandlerTask implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public HandlerTask(Object first, Object second, int kind, int unused) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2 -> ((ActivityLifecycleHook) first).token = second;
            case 3 -> ((Application) first).unregisterActivityLifecycleCallbacks((ActivityLifecycleHook) second);
            // Every kind other than 2 and 3 lands here, not only 4.
            default -> {
                try {
                    // The three-argument performStop is used whenever it was found; otherwise the
                    // two-argument one is invoked, and if that is null too, the
                    // NullPointerException is caught below.
                    if (ActivityRecreateHelper.performStop3ParamsMethod != null)
                        ActivityRecreateHelper.performStop3ParamsMethod.invoke(first, second, false, "AppCompat recreation");
                    else
                        ActivityRecreateHelper.performStop2ParamsMethod.invoke(first, second, false);
                } catch (Throwable t) {
                    // Any failure, reflection errors included, is logged and swallowed, so the
                    // posted step never throws.
                    Log.e("HandlerTask", "Exception while stopping the recreated activity", t);
                }
            }
        }
    }
}
