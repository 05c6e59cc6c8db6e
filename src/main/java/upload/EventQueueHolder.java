/*
 * Exposes one EventStore under two fields, so delete jobs and drop-count jobs built from one
 * holder write to the same database.
 */
package upload;

import persistence.EventStore;

/**
 * The store a queue's jobs run on (ConsentListener.call): store deletes sent events, eventStore
 * counts dropped ones. Both are the one store given.
 */
public final class EventQueueHolder {

    public final EventStore store;
    public final EventStore eventStore;

    public EventQueueHolder(EventStore store) {
        this.store = store;
        this.eventStore = store;
    }
}
