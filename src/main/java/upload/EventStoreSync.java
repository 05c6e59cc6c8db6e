/*
 * A plain carrier with no state or logic of its own beyond the store reference.
 */
package upload;

import persistence.EventStore;

/**
 * The store whose events are cleared once synced (ActivityActionRunnable kind 5 runs
 * ActivityRecreateAction kind 7 on it).
 */
public final class EventStoreSync {

    public final EventStore store;

    public EventStoreSync(EventStore store) {
        this.store = store;
    }
}
