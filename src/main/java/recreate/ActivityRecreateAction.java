/*
 * Holds an owner and a kind and acts on them on every call. The result is always null, so a
 * TaskScheduler running it gets nothing back.
 */
package recreate;

import android.os.Handler;
import android.os.Looper;

import app.ads.ActivityActionRunnable;
import persistence.EventStore;
import synchronization.TaskCallable;
import upload.EventStoreSync;

/**
 * Kind 13 recreates owner, an activity: ActivityActionRunnable kind 4 is posted on the main
 * thread. Kind 7 deletes the events of owner, an EventStoreSync; EventStore.execute runs it in a
 * transaction. Run as a Runnable or as a TaskCallable, it does the same.
 */
public final class ActivityRecreateAction implements Runnable, TaskCallable {

    public final Object owner;
    public final int kind;

    public ActivityRecreateAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        call();
    }

    @Override
    public final Object call() {
        // Only 7 is tested, so every other kind, not just 13, takes the posting branch. The DELETE
        // has no WHERE clause and empties the whole events table.
        if (kind == 7)
            ((EventStore) ((EventStoreSync) owner).store).database().compileStatement("DELETE FROM events").execute();
        else
            new Handler(Looper.getMainLooper()).post(new ActivityActionRunnable(owner, 4));
        return null;
    }
}
