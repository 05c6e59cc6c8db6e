/*
 * A single-method contract: it takes one EventPayload and returns the EventPayload to store.
 */
package encoding;

import transport.EventPayload;

/**
 * Turns an event into the payload that is queued for its transport.
 */
public interface EventEncoder {

    EventPayload encode(EventPayload event);
}
