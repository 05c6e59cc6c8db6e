/*
 * Holds only the two collaborators and a class-wide java.util.logging Logger. The insert itself is
 * done by EventScheduleTask, which reaches the store through taskScheduler.
 */
package scheduling;

import java.util.logging.Logger;

import backend.BackendRegistry;
import synchronization.TaskScheduler;

/**
 * Hands events to the backend registered for their transport (AdStartupRunnable's event branch)
 * and queues them through taskScheduler, an EventStore.
 */
public final class EventScheduler {

    public static final Logger logger = Logger.getLogger("EventScheduler");

    public final BackendRegistry backends;
    public final TaskScheduler taskScheduler;

    public EventScheduler(BackendRegistry backends, TaskScheduler taskScheduler) {
        this.backends = backends;
        this.taskScheduler = taskScheduler;
    }
}
