/*
 * Keeps the array reference as given; encoded payloads use this type too.
 */
package transport;

/**
 * The bytes of one event, stored as the events table's payload.
 */
public final class EventPayload {

    public final byte[] bytes;

    public EventPayload(byte[] bytes) {
        this.bytes = bytes;
    }
}
