/*
 * Holds a single constant; its name() is the text EventStore.recordDrop stores.
 */
package events;

/**
 * Why events were dropped instead of stored; the drop_counts table keeps the constant's name.
 * INVALID_PAYLOD is spelled as the callers spell it.
 */
public enum EventDropReason {
    INVALID_PAYLOD
}
