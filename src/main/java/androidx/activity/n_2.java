package androidx.activity;

/**
 * Dispatches a back press to a dispatcher (ActivityActionRunnable kind 3): the newest enabled
 * callback takes it, or the dispatcher's fallback runs.
 */
public final class n_2 {

    public final OnBackPressedDispatcher dispatcher;

    public n_2(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void b() {
        dispatcher.onBackPressed();
    }
}
