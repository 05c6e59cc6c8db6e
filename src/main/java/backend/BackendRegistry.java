/*
 * The single lookup method; callers must handle the null returned for an unknown name.
 */
package backend;

/**
 * The backends by transport context name, e.g. a Map's get. An unregistered name gives null.
 */
public interface BackendRegistry {

    TransportBackend lookup(String name);
}
