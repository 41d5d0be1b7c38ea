package com.gm.guardian.util

import android.database.sqlite.SQLiteDatabase
import eventstore.StoreFunction
import metrics.MetricsWindow

/**
 * Run in an event store transaction. Kind 1 gives the metrics window from the last metrics upload
 * (global_log_event_state) up to now.
 */
class TimestampCallback(@JvmField val now: Long, @JvmField val kind: Int) : StoreFunction<Any?, Any?> {
    override fun apply(p0: Any?): Any? {
        val database = p0 as SQLiteDatabase
        val start = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null).use {
            if (it.moveToNext()) it.getLong(0) else 0L
        }
        return MetricsWindow(start, now)
    }
}
