/*
 * Holds only the name; events for a name with no registered backend are not stored.
 */
package transport;

/**
 * The transport an event is sent through; its name picks the backend and is stored with the event.
 */
public final class TransportContext {

    public final String name;

    public TransportContext(String name) {
        this.name = name;
    }
}
