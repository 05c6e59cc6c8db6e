package backend;

import encoding.EventEncoder;

/**
 * A backend events are handed to, registered under a transport context name. It encodes each
 * event before the event is queued.
 */
public interface TransportBackend extends EventEncoder {
}
