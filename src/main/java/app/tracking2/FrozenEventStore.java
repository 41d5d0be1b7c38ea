/*
 * Reads frozen events back out of the frozen_event table as one batch. loadBatch queries rows by
 * ascending _id, parses each data blob as a Message, and keeps only those that pass
 * isValidMessage. It returns the batch together with the id of the last row read. The row count is
 * capped by the lastId field, which the query uses as its limit. loadBatch and the database part
 * of drainEvents hold this object's lock, and notifyChanged wakes threads waiting on that same
 * monitor.
 */
package app.tracking2;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.batch.EventBatchResult;

import com.google.protobuf.InvalidProtocolBufferException;
import com.heapanalytics.android.core.HeapException;
import com.heapanalytics.android.internal.EventProtos;
import com.heapanalytics.android.internal.EventProtos.Message;
import com.heapanalytics.android.internal.EventProtos.MessageBatch;

import java.util.ArrayList;
import java.util.Iterator;

public final class FrozenEventStore {
    /**
     * Columns are looked up by name below, so this order does not affect how the cursor is read.
     */
    public static final String[] COLUMNS = {
            Columns.DATA,
            Columns.ID,
    };

    public FrozenEventDbHelper dbHelper;

    public ArrayList<Message> pendingEvents;

    public boolean debugLogging;

    public volatile long lastId;

    /**
     * EVENT and PAGEVIEW need non-default pageview info, then fall through to the SESSION checks;
     * for example, a PAGEVIEW with pageview info but no session info returns false. Types not
     * listed are accepted.
     */
    public static boolean isValidMessage(Message message) {
    switch (message.getType()) {
      case EVENT:
      case PAGEVIEW:
        if (!message.hasPageviewInfo()) {
          return false;
        }
        if (message
                .getPageviewInfo()
                .equals(EventProtos.PageviewInfo.getDefaultInstance())) {
          return false;
        }
        // fall through
      case SESSION:
        if (!message.hasSessionInfo()) {
          return false;
        }
        if (message
                .getSessionInfo()
                .equals(
                        EventProtos.SessionInfo.getDefaultInstance())) {
          return false;
        }
        return true;
      default:
        // Ignored above and unhandled.
    }
    return true;
    }


    public void drainEvents() {
        Iterator<Message> iterator = pendingEvents.iterator();
        if (!iterator.hasNext()) {

            return;
        }
        android.support.v4.media.StringHelpers.v(iterator.next());
        synchronized (this) {
            DatabaseUtils.queryNumEntries(dbHelper.getWritableDatabase(), "frozen_event");
        }
        throw null;
    }

    /** Wakes the threads waiting on this store after its rows changed (callers hold its lock). */
    public void notifyChanged() {
        // Calling notifyAll without holding this object's monitor throws
        // IllegalMonitorStateException.
        notifyAll();
    }

    public synchronized EventBatchResult loadBatch() {
        MessageBatch.Builder eventsBuilder = MessageBatch.newBuilder();

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Stays -1 when the query returns no rows.
        long lastId = -1;

        try (Cursor cursor = db.query(
                "frozen_event",  // The table to query
                COLUMNS,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                Columns.ID + " ASC",  // The sort order
                Long.toString(this.lastId))) {             // Limit

            while ((cursor.moveToNext())) {
                long itemId = cursor.getLong(
                        cursor.getColumnIndexOrThrow(Columns.ID));
                byte[] data = cursor.getBlob(
                        cursor.getColumnIndexOrThrow(Columns.DATA));

                // A blob that fails to parse aborts the whole load with HeapException, and none of
                // the rows already read is returned.
                try {
                    Message message;
                    message = Message.parseFrom(data);
                    if (FrozenEventStore.isValidMessage(message)) {
                        eventsBuilder.addEvents(message);
                    } else {
                        if (this.debugLogging) {
                            Log.d("HeapEventDB", "Invalid event: " + message.toString());
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new HeapException("Invalid protobuf", e);
                }
                // Advanced for invalid messages too, so skipped rows still count as read.
                lastId = itemId;
            }
        }

        MessageBatch messageBatch
                = eventsBuilder.build();
        return new EventBatchResult(messageBatch, lastId, 3);
    }

    private static final class Columns {
        static final String DATA = "data";
        static final String ID = "_id";
        private Columns() {
        }
    }
}
