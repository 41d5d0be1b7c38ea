/*
 * Has two unrelated uses that share three untyped fields, chosen by constructor. Built with an
 * event store and a storage call, it queues each message from e() on one background thread. g()
 * then drains that queue, shuts the storage down and closes the database. Built with a migration,
 * it handles the upload's response in n(), adding the migration to the given retry list on any
 * non-200 code or exception. e and g cast the fields to the first form's types and n to the
 * second's, so each method works only on the matching form.
 */
package app.tracking2;

import android.util.Log;

import app.widget.MigrationTask;
import com.google.protobuf.Empty;
import com.google.protobuf.b_2;
import com.heapanalytics.android.core.e_2;
import com.heapanalytics.android.core.i_2;
import com.heapanalytics.android.core.j_2;
import com.heapanalytics.android.core.k_2;
import com.heapanalytics.android.internal.EventProtos$Message;
import com.heapanalytics.android.internal.UserMigrationProtos$UserMigration;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Persists events on a single background executor; also serves as the response
 * callback of a user migration upload.
 */
public final class EventPersistence implements j_2, k_2 {

    public final Object executor;
    public final Object storage;
    public final Object database;

    public EventPersistence(FrozenEventStore database,
                            FetchByStringCall storage) {
        this.database = database;
        this.storage = storage;
        // One thread runs the event tasks one at a time in the order e() submitted them.
        this.executor = Executors.newSingleThreadExecutor(new e_2());
        // Started here and shut down near the end of g().
        storage.start();
    }

    public EventPersistence(MigrationManager uploadClient, UserMigrationProtos$UserMigration userMigration, ArrayList retry) {
        this.storage = uploadClient;
        this.database = userMigration;
        this.executor = retry;
    }

    @Override
    public final void e(EventProtos$Message eventProtos$Message) {
        Runnable runnable = new MigrationTask(25, this, eventProtos$Message);
        // Submitting under the executor's lock cannot race with shutdown in g(); after shutdown
        // new messages are dropped instead of rejected with an exception.
        synchronized ((ExecutorService) executor) {
            if (!((ExecutorService) executor).isShutdown()) {
                ((ExecutorService) executor).execute(runnable);
            }
        }
    }

    @Override
    public final synchronized void g() {
        Log.d("HeapSQLitePersist", "Flushing events to storage and closing.");
        // Shutdown takes the same lock as e(), so nothing is queued after it, while tasks already
        // queued still run.
        synchronized ((ExecutorService) executor) {
            ((ExecutorService) executor).shutdown();
        }
        // Waits for queued tasks before storage and database are closed; an interrupt is only
        // logged and closing goes on.
        try {
            ((ExecutorService) executor).awaitTermination(100000L, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            Log.d("HeapSQLitePersist", "Executor interrupted prior to termination: " + ignored);
        }
        ((i_2) storage).shutdown();
        FrozenEventStore store = (FrozenEventStore) database;
        // Closing under the store's monitor waits out any block already synchronized on it.
        synchronized (store) {
            store.db.close();
        }
        Log.d("HeapSQLitePersist", "Finished closing.");
    }

    @Override
    public final void n(int responseCode, URL url, b_2 response, IOException e) {
        Empty body = (Empty) response;
        Object versionInfo = database;
        // Only 200 counts as success; any other code without an exception is logged with the URL
        // and queued for retry.
        if (responseCode == 200) {
            Log.d("Heap", "Successfully sent migration: " + ((UserMigrationProtos$UserMigration) versionInfo).toString());
        } else if (e == null) {
            Log.w("Heap", "Received " + Integer.toString(responseCode) + " response from " + url);
            ((List) executor).add((UserMigrationProtos$UserMigration) versionInfo);
        } else {
            // When the request failed with an exception, the migration is queued for retry just
            // the same.
            Log.w("Heap", "User migration request failed due to following exception: ", e);
            ((List) executor).add((UserMigrationProtos$UserMigration) versionInfo);
        }
    }
}
