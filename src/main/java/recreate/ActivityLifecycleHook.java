/*
 * Registered as application lifecycle callbacks, the hook follows one activity by identity and
 * records three flags. It acts on one sequence only: a destroy, then a pause while started is
 * still false. queueStop is then tried with the saved token and hash. On success the hook marks
 * itself done and drops the token, so it fires at most once.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches one activity during a recreate before API 28: if it is destroyed and then paused
 * without having started again, its stop is queued (ActivityRecreateHelper.queueStop). token is
 * handed over by HandlerTask kind 2.
 */
public final class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {

    public Object token;
    public Activity activity;
    public final int hash;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public ActivityLifecycleHook(Activity activity) {
        this.activity = activity;
        // The hash is captured now because activity is nulled on destroy, yet queueStop still
        // compares it with the paused instance.
        this.hash = activity.hashCode();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity == this.activity)
            started = true;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            // Dropping the reference lets the destroyed activity be collected while the hook stays
            // registered.
            this.activity = null;
            destroyed = true;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // If queueStop returns false, stopQueued stays false, so a later pause can try again.
        if (destroyed && !stopQueued && !started && ActivityRecreateHelper.queueStop(token, hash, activity)) {
            stopQueued = true;
            token = null;
        }
    }

    // The other events do not bear on the recreate.
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
