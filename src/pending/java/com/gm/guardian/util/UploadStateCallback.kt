/*
 * Reads the last metrics upload time and pairs it with an event time as a TimeRange, in two
 * chained steps chosen by operation. With operation 1 the input is a database: it queries
 * global_log_event_state and passes the cursor to a new instance with operation 2. That instance
 * reads the first column of the first row and builds the range ending at eventTimeMs. run instead
 * schedules a TimedRunnable on the session tracker's executor, and failures are ignored.
 */
package com.gm.guardian.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.metrics.TimeRange
import app.registry.FeatureRegistry
import app.scope.EventStore
import app.scope.ExecutorTask
import app.session.SessionDurationTracker
import app.tasks.Provider2
import app.tasks5.TimedRunnable
import com.google.android.gms.tasks.OnFailureListener

internal class UploadStateCallback(
    private val eventTimeMs: Long,
    private val operation: Int
) : ExecutorTask<Any, Any>,
    Provider2,
    OnFailureListener {
    /**
     * Any operation value other than 1 takes the cursor branch.
     */
    override fun apply(o: Any): Any {
        return when (operation) {
            1 -> {
                val database = o as SQLiteDatabase
                EventStore.withCursor(
                    database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf()),
                    UploadStateCallback(eventTimeMs, 2)
                )
            }
            else -> {
                val cursor = o as Cursor
                cursor.moveToNext()
                val lastMetricsUploadTime = cursor.getLong(0)
                TimeRange(lastMetricsUploadTime, eventTimeMs)
            }
        }
    }

    override fun run() {
        val tracker = FeatureRegistry.sessionTracker.value as SessionDurationTracker
        tracker.executor.execute(
            TimedRunnable(
                tracker,
                eventTimeMs,
                3
            )
        )
    }

    override fun onFailure(it: Exception) = Unit
}
