/*
 * Compiles an INSERT on the scheduler's store and binds the transport context name and the payload
 * bytes. It returns the new row id from executeInsert.
 */
package scheduling;

import android.database.sqlite.SQLiteStatement;

import persistence.EventStore;
import synchronization.TaskCallable;
import transport.EventPayload;
import transport.TransportContext;

/**
 * Inserts one encoded event into the scheduler's store and returns its row id. Run through
 * EventStore.execute, so inside its transaction. Kind 0 is the only one (the insert).
 */
public final class EventScheduleTask implements TaskCallable {

    public final EventScheduler scheduler;
    public final TransportContext context;
    public final EventPayload payload;
    public final int kind;

    public EventScheduleTask(EventScheduler scheduler, TransportContext context, EventPayload payload, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // The cast requires scheduler.taskScheduler to be an EventStore; any other TaskScheduler
        // throws ClassCastException here.
        SQLiteStatement insert = ((EventStore) scheduler.taskScheduler).database()
                .compileStatement("INSERT INTO events (context_name, payload) VALUES (?, ?)");
        insert.bindString(1, context.name);
        insert.bindBlob(2, payload.bytes);
        // The long row id is boxed into the Object that EventStore.execute hands back to its
        // caller.
        return insert.executeInsert();
    }
}
