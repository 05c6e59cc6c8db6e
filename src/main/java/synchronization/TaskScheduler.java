/*
 * Implemented by EventStore, which callers hand tasks such as EventScheduleTask.
 */
package synchronization;

/**
 * Runs a TaskCallable and returns what it returned. EventStore runs it in one transaction.
 */
public interface TaskScheduler {

    Object execute(TaskCallable task);
}
