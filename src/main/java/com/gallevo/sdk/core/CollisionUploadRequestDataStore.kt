/*
 * Stores collision upload requests in an SQLite table where each row pairs a trip timestamp and a
 * data type with an upload watermark. createTable must run before any other call. Reads turn each
 * row back into a CollisionUploadRequest, and updates and deletes target one row through the
 * composite key. Every read or write first checks that the database is open; if it is closed, a
 * read returns an empty list and a write does nothing. The companion's toContentValues builds the
 * full three-column row that updateRequest writes.
 */
package com.gallevo.sdk.core

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/*
  The CollisionUploadRequest table holds one upload request per trip timestamp and data type.
 */
internal class CollisionUploadRequestDataStore(val database: SQLiteDatabase) {

    fun createTable() {
        // The composite primary key allows at most one row for each (tripTimestamp, dataType)
        // pair, and the watermark column is left out of the key.
        database.execSQL(
            "CREATE TABLE $COLLISION_UPLOAD_REQUEST_TABLE ($TRIP_TIMESTAMP INTEGER, $DATA_TYPE TEXT, $UPLOAD_WATERMARK INTEGER, PRIMARY KEY ($TRIP_TIMESTAMP, $DATA_TYPE))"
        )
    }

    /**
     * Delegates unchanged to getAllRequests, so a null range here also returns every row.
     */
    fun getRequests(range: LongRange?): List<CollisionUploadRequest> = getAllRequests(range)

    /** The requests' database (as the accident summary upload reads it). */
    val db: SQLiteDatabase
        get() = database

    /**
     * A null range adds no where clause and returns all rows. A range such as 100..200 becomes
     * BETWEEN '100' AND '200', which includes both ends.
     */
    fun getAllRequests(range: LongRange?): List<CollisionUploadRequest> {
        if (database.isOpen.not()) {
            SdkUtils.logDebug(
                "CollisionUploadRequestDataStore",
                "getAllRequests",
                "Db is closed, returning empty collision requests"
            )
            return emptyList()
        }

        val requests = mutableListOf<CollisionUploadRequest>()
        database.query(
            COLLISION_UPLOAD_REQUEST_TABLE,
            null,
            range?.let { "$TRIP_TIMESTAMP BETWEEN ? AND ?" },
            range?.let { arrayOf(it.first.toString(), it.last.toString()) },
            null,
            null,
            null,
            null
        ).use { cursor ->
            with(cursor) {
                if (moveToFirst()) {
                    do {
                        val tripTimestamp = getLong(getColumnIndexOrThrow(TRIP_TIMESTAMP))
                        // The stored text must equal an enum constant name, because
                        // DataType.valueOf throws IllegalArgumentException for any other value.
                        // The writes in this class store type.name.
                        val dataType = getString(getColumnIndexOrThrow(DATA_TYPE))
                        val uploadWatermark = getLong(getColumnIndexOrThrow(UPLOAD_WATERMARK))
                        requests.add(
                            CollisionUploadRequest(
                                tripTimestamp,
                                DataType.valueOf(dataType),
                                uploadWatermark,
                            )
                        )
                    } while (moveToNext())
                }
            }
        }

        return requests
    }

    fun deleteRequest(type: DataType, tripTimestamp: Long) {
        if (database.isOpen.not()) {
            return
        }

        // delete returns the number of rows removed. A result of 0 means no row matched the pair;
        // that case is only logged and not reported to the caller.
        if (database.delete(
                COLLISION_UPLOAD_REQUEST_TABLE,
                "$TRIP_TIMESTAMP=? AND $DATA_TYPE=?",
                arrayOf(tripTimestamp.toString(), type.name)
            ) == 0
        ) {
            SdkUtils.logDebug(
                "CollisionUploadRequestDataStore",
                "deleteRequest",
                "Failed deleting collision request: $tripTimestamp, $type"
            )
        }
    }

    fun updateRequest(dataType: DataType, tripTimestamp: Long, uploadWatermark: Long) {
        if (database.isOpen.not()) {
            return
        }

        // Rewrites all three columns, including the key columns with their unchanged values. If no
        // row matches, nothing is inserted and the call silently has no effect.
        database.update(
            COLLISION_UPLOAD_REQUEST_TABLE,
            toContentValues(dataType, tripTimestamp, uploadWatermark),
            "$TRIP_TIMESTAMP = ? AND $DATA_TYPE = ?",
            arrayOf(
                tripTimestamp.toString(),
                dataType.name
            )
        )
    }

    companion object {
        private const val COLLISION_UPLOAD_REQUEST_TABLE = "CollisionUploadRequest"
        private const val TRIP_TIMESTAMP = "tripTimestamp"
        private const val DATA_TYPE = "dataType"
        private const val UPLOAD_WATERMARK = "uploadWatermark"

        fun toContentValues(dataType: DataType, tripTimestamp: Long, uploadWatermark: Long): ContentValues {
            return ContentValues().apply {
                put(TRIP_TIMESTAMP, tripTimestamp)
                put(DATA_TYPE, dataType.name)
                put(UPLOAD_WATERMARK, uploadWatermark)
            }
        }
    }
}
