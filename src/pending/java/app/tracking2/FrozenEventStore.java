package app.tracking2;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.batch.EventBatchResult;

import com.google.protobuf.InvalidProtocolBufferException;
import com.heapanalytics.android.core.HeapException;
import com.heapanalytics.android.internal.EventProtos$Message;
import com.heapanalytics.android.internal.EventProtos$MessageBatch;
import com.heapanalytics.android.internal.EventProtos$PageviewInfo;
import com.heapanalytics.android.internal.EventProtos$SessionInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class FrozenEventStore {
    /**
     * loadBatch reads values by column name, so this order does not affect it.
     */
    public static final String[] COLUMNS = {
            Columns.DATA,
            Columns.ID,
    };

    public FrozenEventDbHelper dbHelper;

    public ArrayList<EventProtos$Message> pendingEvents;

    public boolean debugLogging;

    public volatile long lastId;

    /**
     * EVENT and PAGEVIEW need non-default pageview info, then fall through to also need
     * non-default session info. SESSION needs only session info. Any other type passes unchecked.
     */
    public static boolean isValidMessage(EventProtos$Message message) {
    switch (message.D()) {
      case EVENT:
      case PAGEVIEW:
        if (!message.G()) {
          return false;
        }
        if (message
                .E()
                .equals(EventProtos$PageviewInfo.u())) {
          return false;
        }
        // fall through
      case SESSION:
        if (!message.H()) {
          return false;
        }
        if (message
                .F()
                .equals(
                        EventProtos$SessionInfo.s())) {
          return false;
        }
        return true;
      default:
        // Ignored above and unhandled.
    }
    return true;
    }


    public void drainEvents() {
        Iterator<EventProtos$Message> iterator = pendingEvents.iterator();
        if (!iterator.hasNext()) {

            return;
        }
        android.support.v4.media.d_2.v(iterator.next());
        synchronized (this) {
            DatabaseUtils.queryNumEntries(dbHelper.getWritableDatabase(), "frozen_event");
        }
        throw null;
    }

    /**
     * Reads rows in ascending id order. The lastId field is passed as the row limit. Returns the
     * id of the last row read, or -1 when there are none.
     */
    /** Wakes the threads waiting on this store after its rows changed (callers hold its lock). */
    public void notifyChanged() {
        notifyAll();
    }

    public synchronized EventBatchResult loadBatch() {
        com.google.protobuf.u0_2 eventsBuilder = EventProtos$MessageBatch.s();

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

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

                try {
                    EventProtos$Message message;
                    message = EventProtos$Message.J(data);
                    // Invalid messages are left out of the batch. They still advance lastId, so
                    // they count as read.
                    if (FrozenEventStore.isValidMessage(message)) {
                        eventsBuilder.d();
                        EventProtos$MessageBatch.q((EventProtos$MessageBatch) eventsBuilder.b, message);
                    } else {
                        if (this.debugLogging) {
                            Log.d("HeapEventDB", "Invalid event: " + message.toString());
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // One unparsable row aborts the whole batch before lastId moves past it.
                    throw new HeapException("Invalid protobuf", e);
                }
                lastId = itemId;
            }
        }

        EventProtos$MessageBatch messageBatch
                = (EventProtos$MessageBatch) eventsBuilder.b();
        return new EventBatchResult(messageBatch, lastId, 3);
    }

    private static final class Columns {
        static final String DATA = "data";
        static final String ID = "_id";
        private Columns() {
        }
    }
}
