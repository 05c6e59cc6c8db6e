-- The event store (persistence.EventStore): queued events, and how many were dropped per
-- transport context name and reason. Statements end with a semicolon.
CREATE TABLE IF NOT EXISTS events (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    context_name TEXT NOT NULL,
    payload BLOB NOT NULL
);
CREATE TABLE IF NOT EXISTS drop_counts (
    context_name TEXT NOT NULL,
    reason TEXT NOT NULL,
    count INTEGER NOT NULL,
    PRIMARY KEY (context_name, reason)
);
