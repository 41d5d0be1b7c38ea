/*
 * Runs a prepared query against the owner's first-slot database and maps each cursor row into a
 * list, of EventMetadata for kind 0 or of EventRecord for any other kind. call sends all kinds to
 * queryEvents. In both branches a finally closes the cursor and releases the query, so both happen
 * on success and on error.
 */
package app.events3;

import android.database.Cursor;

import com.gm.guardian.util.ActivityInjector;

import events.ReportWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import roomdb.DistanceUtil;
import roomdb.ObservableValue;

import ui.input.BindingAdapters;

public final class EventQueryTask implements Callable {
    public final DistanceUtil query;
    public final ReportWorker owner;
    public final int kind;

    public EventQueryTask(ReportWorker owner, DistanceUtil query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
            default:
                return queryEvents();
        }
    }

    // Kind 0 reads event metadata by column position, any other kind reads full event rows by column name.
    public final ArrayList queryEvents() {
        switch (this.kind) {
            case 0:
                Cursor cursor = ActivityInjector.query((ObservableValue) owner.first, query);
                try {
                    // The list is presized to the row count. moveToNext starts before the first
                    // row, so the loop visits every row once and stops after the last.
                    List<EventMetadata> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Reads by position, so the query must select id, timestamp, priority flag
                        // and size in exactly this order. A different column order would put
                        // values into the wrong fields without any error.
                        long id = cursor.getLong(0);
                        long timestamp = cursor.getLong(1);
                        // The flag is stored as an integer. Any nonzero value, such as 1, reads as
                        // true, and 0 reads as false.
                        boolean isPriorityData = cursor.getInt(2) != 0;
                        int eventSizeBytes = cursor.getInt(3);
                        // EventMetadata takes size before the flag, so the arguments are swapped
                        // relative to the order in which they were read.
                        result.add(new EventMetadata(id, timestamp, eventSizeBytes, isPriorityData));
                    }

                    return (ArrayList) result;
                } finally {
                    cursor.close();
                    query.release();
                }
            default:
                cursor = ActivityInjector.query((ObservableValue) this.owner.first, this.query);
                try {
                    // Column positions are looked up by name once, before the loop, so this branch
                    // does not depend on the column order of the result set.
                    int idColumn = BindingAdapters.getColumnIndex(cursor, "id");
                    int eventColumn = BindingAdapters.getColumnIndex(cursor, "event");
                    int timestampColumn = BindingAdapters.getColumnIndex(cursor, "timestamp");
                    int priorityColumn = BindingAdapters.getColumnIndex(cursor, "isPriorityData");
                    int sizeColumn = BindingAdapters.getColumnIndex(cursor, "eventSizeBytes");
                    List records = (List) new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String event = cursor.getString(eventColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        boolean isPriorityData = cursor.getInt(priorityColumn) != 0;
                        int eventSizeBytes = cursor.getInt(sizeColumn);
                        // EventRecord takes its arguments in read order, with the event text
                        // second.
                        records.add(new EventRecord(id, event, timestamp, isPriorityData, eventSizeBytes));
                    }
                    return (ArrayList) records;
                } finally {
                    cursor.close();
                    this.query.release();
                }

        }
    }
}
