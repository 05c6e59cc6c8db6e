/*
 * A single-method contract; EventScheduleTask and ActivityRecreateAction implement it.
 */
package synchronization;

/**
 * A unit of work run by a TaskScheduler, e.g. inside one database transaction. It throws no
 * checked exception.
 */
public interface TaskCallable {

    Object call();
}
