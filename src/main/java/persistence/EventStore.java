/*
 * Opens or creates a private SQLite database named by the caller and runs every schema statement
 * at construction, so the tables exist before any task runs. Work reaches the database through
 * execute, which wraps a TaskCallable in a transaction, or through database() for direct
 * statements. idList builds IN-clause text. recordDrop keeps running drop totals per context name
 * and reason in drop_counts.
 */
package persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import events.EventDropReason;
import synchronization.TaskCallable;
import synchronization.TaskScheduler;

/**
 * The SQLite event store. The tables come from schema.sql beside this class on the class path;
 * execute runs a task in one transaction.
 */
public final class EventStore implements TaskScheduler {

    private final SQLiteDatabase db;

    public EventStore(Context context, String name) {
        // MODE_PRIVATE keeps the file in the app's own storage; a null factory means default
        // cursors.
        db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        // Each statement of the schema (comment lines dropped) creates a table if it is missing.
        for (String statement : schema().replaceAll("(?m)^--.*$", "").split(";"))
            if (!statement.isBlank())
                db.execSQL(statement);
    }

    static String schema() {
        // A relative name resolves inside this class's package. A missing file gives a null
        // stream, and readAllBytes on it throws the NullPointerException caught below.
        try (InputStream in = EventStore.class.getResourceAsStream("schema.sql")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("persistence/schema.sql is missing from the class path", e);
        }
    }

    public final SQLiteDatabase database() {
        return db;
    }

    /** Commits when the task returns; a task that throws rolls the transaction back. */
    @Override
    public final Object execute(TaskCallable task) {
        db.beginTransaction();
        try {
            // The task runs on the calling thread between begin and end, and its return value
            // passes straight back to the caller.
            Object result = task.call();
            // This mark is set only after call returns normally; ending the transaction without it
            // is what rolls it back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** "(1,2,3)" for an IN clause; the ids are numbers, so they need no quoting. */
    public static String idList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Iterator it = ids.iterator(); it.hasNext(); ) {
            list.append(it.next());
            // The comma goes only between items: ids 4 and 9 give "(4,9)", and an empty iterable
            // gives "()".
            if (it.hasNext())
                list.append(',');
        }
        return list.append(')').toString();
    }

    /** Adds count to the drops kept for this name and reason, starting from 0. */
    public final void recordDrop(int count, EventDropReason reason, String name) {
        // Example: an existing row (ctx, INVALID_PAYLOD, 2) plus count 3 is replaced by count 5.
        // With no row, COALESCE gives 0 and the stored count is 3. Replacing rather than adding a
        // duplicate row needs a unique key on context_name and reason.
        db.execSQL("INSERT OR REPLACE INTO drop_counts (context_name, reason, count) VALUES (?, ?, ? + "
                        + "COALESCE((SELECT count FROM drop_counts WHERE context_name = ? AND reason = ?), 0))",
                new Object[] {name, reason.name(), count, name, reason.name()});
    }
}
