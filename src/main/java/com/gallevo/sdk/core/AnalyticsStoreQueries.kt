package com.gallevo.sdk.core

import android.database.sqlite.SQLiteDatabase
import app.heap.UploadTarget

/** The analytics store's upload targets: each environment and user that has data waiting. */
object AnalyticsStoreQueries {
    @JvmStatic
    fun j(database: SQLiteDatabase): Iterable<UploadTarget> {
        val targets = ArrayList<UploadTarget>()
        database.rawQuery("SELECT DISTINCT environment_id, user_id FROM pending_events", null).use { c ->
            while (c.moveToNext()) targets.add(UploadTarget(c.getString(0), c.getString(1)))
        }
        return targets
    }
}
