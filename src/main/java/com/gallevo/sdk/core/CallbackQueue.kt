/*
 * Persists trip callbacks in the SdkCallback SQLite table, with one row per tripTimestamp, type
 * name and data string. Saves and deletes match rows on timestamp plus type, and loading rebuilds
 * TimestampedData in ascending timestamp order. Each method first checks that the database is
 * open; when it is not, it does nothing or returns an empty list.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.TripEventType as CallbackType
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class CallbackQueue(val db: SQLiteDatabase) {
    fun loadCallbacks(): List<TimestampedData> {
        val callbacksList: MutableList<TimestampedData> = ArrayList()
        if (!db.isOpen) {
            return emptyList()
        }

        val query = "SELECT * FROM SdkCallback ORDER BY tripTimestamp ASC"
        val cursor = db.rawQuery(query, null)

        // use closes the cursor even when a column lookup or valueOf throws. A stored type name
        // with no matching enum constant makes valueOf throw IllegalArgumentException out of
        // loadCallbacks.
        cursor.use {
            while (cursor.moveToNext()) {
                val tripTimestamp = cursor.getLong(NetworkUtils.getColumnIndexOrThrow(cursor, "tripTimestamp"))
                val type: String = cursor.getString(NetworkUtils.getColumnIndexOrThrow(cursor, "type"))
                val data: String = cursor.getString(NetworkUtils.getColumnIndexOrThrow(cursor, "data"))
                callbacksList.add(
                    TimestampedData(tripTimestamp, data, CallbackType.valueOf(type))
                )
            }
        }
        return callbacksList
    }

    fun saveCallback(callback: TimestampedData) {
        if (!db.isOpen) {
            return
        }

        val contentValues = ContentValues()
        val tripTimestamp = callback.timestamp
        contentValues.put("tripTimestamp", tripTimestamp)
        val type = callback.type
        contentValues.put("type", type.name)
        contentValues.put("data", callback.data)

        SdkUtils.logDebug(
            "SdkCallbackDataStore",
            "saveCallback",
            "Saving callback with tripTimestamp: $tripTimestamp, type: ${type.name}"
        )

        // CONFLICT_REPLACE makes a row that breaks a unique constraint replace the stored one. A
        // -1 result is only logged and is not reported to the caller.
        val result = db.insertWithOnConflict("SdkCallback", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
        if (result == -1L) {
            SdkUtils.logDebug("SdkCallbackDataStore", "saveCallback", "Failed saving callback")
        }
    }

    fun deleteCallback(tripTimestamp: Long, type: CallbackType?) {
        if (!db.isOpen || type == null) {
            return
        }

        SdkUtils.logDebug(
            "SdkCallbackDataStore", "deleteCallback",
            "deleting callback with tripTimestamp: $tripTimestamp, type: $type"
        )
        // The timestamp is bound as its decimal string. A null type has already returned before
        // this point.
        val numRowsAffected = db.delete(
            "SdkCallback",
            "tripTimestamp=? AND type=?",
            arrayOf(tripTimestamp.toString(), type.name)
        )

        if (numRowsAffected == 0) {
            SdkUtils.logDebug("SdkCallbackDataStore", "deleteCallback", "Failed deleting callback")
        }
    }
}
