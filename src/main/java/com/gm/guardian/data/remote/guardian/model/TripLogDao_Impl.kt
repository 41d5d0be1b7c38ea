/*
 * Stores, deletes and reads TripLog rows in a Room database through suspend functions that hand
 * their work to CoroutinesRoom. Writes go through helpers built once in init: an insertion adapter
 * that maps each TripLog field onto a 19-parameter INSERT OR REPLACE, a deletion adapter that
 * matches on id alone, and a shared statement that empties the table. getAll reads every row back,
 * rebuilding enum columns from their stored names with valueOf and the accidentCallback column
 * from JSON. The read path and the write binding therefore have to agree column by column.
 * __typeConverters supplies the JSON adapter to both directions.
 */
package com.gm.guardian.data.remote.guardian.model

import android.database.Cursor
import android.os.CancellationSignal
import com.gm.guardian.data.remote.guardian.model.trips.UserVehicleType
import androidx.room.util.DBUtil
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoVehicleType
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.CursorUtil
import java.util.concurrent.Callable
import app.calrania.AccidentCallbackAdapterHolder
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase

/**
 * Room DAO for the TripLog table. Each write runs its statement between __db.beginTransaction() and __db.setTransactionSuccessful(),
 * with __db.endTransaction() in a finally block so it runs whether the statement succeeds or throws.
 */
@Suppress("unchecked_cast")
class TripLogDao_Impl(private val __db: RoomDatabase) : TripLogDao {
    /**
     * Holds the accidentCallback JSON adapter used in both directions:
     * TripLogInsertionAdapter.bind calls toJson, and getAll calls fromJson on the same column, so
     * changing the adapter changes both what is written and how existing rows are parsed.
     */
    internal val __typeConverters: AccidentCallbackAdapterHolder = AccidentCallbackAdapterHolder()
    
    private val __insertionAdapterOfTripLog: EntityInsertionAdapter<TripLog>
    
    private val __deletionAdapterOfTripLog: EntityDeletionOrUpdateAdapter<TripLog>
    
    /**
     * Compiled once per DAO and reused across calls, so deleteAll must pair each acquire with a
     * release, or later calls cannot reuse the statement.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
    
    init {
        // Both adapters are built on the same database as the DAO, so their statements run inside
        // the transactions that the DAO methods open around them.
        this.__insertionAdapterOfTripLog = TripLogInsertionAdapter(__db)
        this.__deletionAdapterOfTripLog = TripLogDeletionAdapter(__db)
        this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
            override fun createQuery(): String {
                val _query: String = "DELETE FROM TripLog"
                return _query
            }
        }
    }
    
    /**
     * Returns the rowid that SQLite reports for the written row. An id of 0 is turned into NULL by
     * nullif in the insert query, so SQLite assigns a fresh rowid. A nonzero id such as 12 is
     * written as 12, and OR REPLACE removes any existing row that conflicts with it on a unique
     * key before inserting. The true flag tells CoroutinesRoom to run the callable as a
     * transaction.
     */
    override suspend fun insertTripLog(tripLog: TripLog): Long = CoroutinesRoom.execute(__db, true, object :
            Callable<Long> {
        override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfTripLog.insertAndReturnId(tripLog)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })
    
    /**
     * Only tripLog.id is bound, so the row is found by id and every other field is ignored. An id
     * with no matching row deletes nothing and does not throw.
     */
    override suspend fun delete(tripLog: TripLog): Unit = CoroutinesRoom.execute(__db, true, object :
            Callable<Unit> {
        override fun call() {
            __db.beginTransaction()
            try {
                __deletionAdapterOfTripLog.handle(tripLog)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })
    
    override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object :
            Callable<Unit> {
        override fun call() {
            // The statement is acquired before the transaction opens and released in the finally
            // block after endTransaction, so it goes back for reuse even when the delete throws.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
            __db.beginTransaction()
            try {
                // The query has no WHERE clause, so every row is removed. The affected-row count
                // returned here is discarded.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteAll.release(_stmt)
            }
        }
    })
    
    override suspend fun getAll(): List<TripLog> {
        // SQLite compares table names without regard to case, so tripLog refers to the same table
        // that the write statements call TripLog.
        val _sql: String = "SELECT * FROM tripLog"
        // The second argument is the number of bind parameters, which is 0 here because the query
        // has no placeholders.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // The cancellation signal lets a cancelled calling coroutine stop the running query. The
        // false flag means the read is not wrapped in a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
                Callable<List<TripLog>> {
            override fun call(): List<TripLog> {
                val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                try {
                    // Column positions are looked up once per query instead of once per row.
                    // getColumnIndexOrThrow throws if the result set lacks any of these columns,
                    // so renaming a TripLog column means updating these names as well as the
                    // insert query.
                    val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfDriveId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId")
                    val _cursorIndexOfDriverId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId")
                    val _cursorIndexOfDriveType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType")
                    val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")
                    val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfLatitude: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")
                    val _cursorIndexOfLongitude: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")
                    val _cursorIndexOfDistance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "distance")
                    val _cursorIndexOfAverageSpeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed")
                    val _cursorIndexOfMaxSpeed: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed")
                    val _cursorIndexOfConfidence: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence")
                    val _cursorIndexOfData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "data")
                    val _cursorIndexOfCallbackTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "callbackTimestamp")
                    val _cursorIndexOfConfidenceNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceNumber")
                    val _cursorIndexOfAccidentCallbackType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "accidentCallbackType")
                    val _cursorIndexOfAccidentCallback: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "accidentCallback")
                    val _cursorIndexOfVehicleType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType")
                    val _cursorIndexOfUserVehicleType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "userVehicleType")
                    // Capacity is presized to the cursor's row count, and an empty table yields an
                    // empty list. Each pass of the loop below turns the current row into one
                    // TripLog.
                    val _result: MutableList<TripLog> = ArrayList<TripLog>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: TripLog
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfDriveId)) {
                            _tmpDriveId = null
                        } else {
                            _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId)
                        }
                        val _tmpDriverId: String?
                        if (_cursor.isNull(_cursorIndexOfDriverId)) {
                            _tmpDriverId = null
                        } else {
                            _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId)
                        }
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfDriveType)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDriveType)
                        }
                        val _tmpDriveType: GallevoDriveType?
                        _tmpDriveType = if (_tmp != null) GallevoDriveType.valueOf(_tmp)
                        else null
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfType)
                        }
                        val _tmpType: TripLogType?
                        _tmpType = if (_tmp_1 != null) TripLogType.valueOf(_tmp_1) else null
                        val _tmpLatitude: Double?
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null
                        } else {
                            // Nullable doubles are checked with isNull first, because getDouble
                            // alone cannot tell a stored NULL apart from a number.
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                        }
                        val _tmpLongitude: Double?
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                        }
                        val _tmpDistance: Double?
                        if (_cursor.isNull(_cursorIndexOfDistance)) {
                            _tmpDistance = null
                        } else {
                            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
                        }
                        val _tmpAverageSpeed: Double?
                        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
                            _tmpAverageSpeed = null
                        } else {
                            _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed)
                        }
                        val _tmpMaxSpeed: Double?
                        if (_cursor.isNull(_cursorIndexOfMaxSpeed)) {
                            _tmpMaxSpeed = null
                        } else {
                            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
                        }
                        val _tmp_2: String?
                        if (_cursor.isNull(_cursorIndexOfConfidence)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfConfidence)
                        }
                        val _tmpConfidence: GallevoAccidentConfidence?
                        _tmpConfidence = if (_tmp_2 != null) GallevoAccidentConfidence.valueOf(
                                _tmp_2) else null
                        val _tmpData: String?
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _cursor.getString(_cursorIndexOfData)
                        }
                        val _tmpCallbackTimestamp: Long?
                        if (_cursor.isNull(_cursorIndexOfCallbackTimestamp)) {
                            _tmpCallbackTimestamp = null
                        } else {
                            // callbackTimestamp is nullable, unlike timestamp above, which is read
                            // with getLong and no null check.
                            _tmpCallbackTimestamp = _cursor.getLong(_cursorIndexOfCallbackTimestamp)
                        }
                        val _tmpConfidenceNumber: Int?
                        if (_cursor.isNull(_cursorIndexOfConfidenceNumber)) {
                            _tmpConfidenceNumber = null
                        } else {
                            // Read back with getInt, the counterpart of the insertion adapter
                            // widening this value with toLong when it binds it.
                            _tmpConfidenceNumber = _cursor.getInt(_cursorIndexOfConfidenceNumber)
                        }
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfAccidentCallbackType)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfAccidentCallbackType)
                        }
                        val _tmpAccidentCallbackType: AccidentCallbackType?
                        _tmpAccidentCallbackType = if (_tmp_3 != null) AccidentCallbackType.valueOf(_tmp_3) else null
                        val _tmp_4: String?
                        if (_cursor.isNull(_cursorIndexOfAccidentCallback)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfAccidentCallback)
                        }
                        val _tmpAccidentCallback: AccidentCallback?
                        // The raw column text is passed to the JSON adapter as is; a stored JSON
                        // null reads back as null.
                        _tmpAccidentCallback = __typeConverters.accidentCallbackAdapter.fromJson(_tmp_4)
                        val _tmp_5: String?
                        if (_cursor.isNull(_cursorIndexOfVehicleType)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfVehicleType)
                        }
                        val _tmpVehicleType: GallevoVehicleType?
                        _tmpVehicleType = if (_tmp_5 != null) GallevoVehicleType.valueOf(
                                _tmp_5) else null
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfUserVehicleType)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfUserVehicleType)
                        }
                        val _tmpUserVehicleType: UserVehicleType?
                        _tmpUserVehicleType = if (_tmp_6 != null) UserVehicleType.valueOf(
                                _tmp_6) else null
                        // Arguments follow the TripLog constructor order. driveId and type go
                        // through !!, so a row with NULL in either throws NullPointerException and
                        // aborts the whole read rather than skipping that row. The finally block
                        // still closes the cursor.
                        _item = TripLog(_tmpId,_tmpDriveId!!,_tmpDriverId,_tmpDriveType,
                            _tmpTimestamp,_tmpType!!,_tmpLatitude,_tmpLongitude,_tmpDistance,
                            _tmpAverageSpeed,_tmpMaxSpeed,_tmpConfidence,_tmpData,
                            _tmpCallbackTimestamp,_tmpConfidenceNumber,_tmpAccidentCallbackType,
                            _tmpAccidentCallback,_tmpVehicleType,_tmpUserVehicleType)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Runs on success or exception: the cursor is closed and the query object is
                    // released back to Room.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }
    
    /**
     * Builds the INSERT statement once, and on each insert Room calls bind with the entity before
     * executing it.
     */
    private inner class TripLogInsertionAdapter(__db: RoomDatabase) :
            EntityInsertionAdapter<TripLog>(__db) {
        override fun createQuery(): String {
            // Column order here fixes the parameter indexes used in bind. For example, driveType
            // is the fourth column, so bind writes it at index 4, and adding a column means
            // shifting every later index.
            return "INSERT OR REPLACE INTO `TripLog` (`id`,`driveId`,`driverId`,`driveType`,`timestamp`,`type`,`latitude`,`longitude`,`distance`,`averageSpeed`,`maxSpeed`,`confidence`,`data`,`callbackTimestamp`,`confidenceNumber`,`accidentCallbackType`,`accidentCallback`,`vehicleType`,`userVehicleType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
        
        override fun bind(statement: SupportSQLiteStatement, value: TripLog) {
            // id is bound as is. nullif in the query turns an id of 0 into NULL, so SQLite chooses
            // the key.
            statement.bindLong(1, value.id)
            if (value.driveId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, value.driveId)
            }
            if (value.driverId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, value.driverId)
            }
            val _tmp: String?
            _tmp = if (value.driveType != null) value.driveType.name else null
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp)
            }
            // timestamp is bound with no null check, matching the unconditional getLong in getAll.
            statement.bindLong(5, value.timestamp)
            val _tmp_1: String?
            _tmp_1 = if (value.type != null) value.type.name else null
            if (_tmp_1 == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, _tmp_1)
            }
            if (value.latitude == null) {
                statement.bindNull(7)
            } else {
                statement.bindDouble(7, value.latitude)
            }
            if (value.longitude == null) {
                statement.bindNull(8)
            } else {
                statement.bindDouble(8, value.longitude)
            }
            if (value.distance == null) {
                statement.bindNull(9)
            } else {
                statement.bindDouble(9, value.distance)
            }
            if (value.averageSpeed == null) {
                statement.bindNull(10)
            } else {
                statement.bindDouble(10, value.averageSpeed)
            }
            if (value.maxSpeed == null) {
                statement.bindNull(11)
            } else {
                statement.bindDouble(11, value.maxSpeed)
            }
            val _tmp_2: String?
            _tmp_2 = if (value.confidence != null) value.confidence.name else null
            if (_tmp_2 == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, _tmp_2)
            }
            if (value.data == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, value.data)
            }
            if (value.callbackTimestamp == null) {
                statement.bindNull(14)
            } else {
                statement.bindLong(14, value.callbackTimestamp)
            }
            if (value.confidenceNumber == null) {
                statement.bindNull(15)
            } else {
                // The Int is widened to Long because the statement only binds integers as longs.
                statement.bindLong(15, value.confidenceNumber.toLong())
            }
            val _tmp_3: String?
            _tmp_3 = if (value.accidentCallbackType != null) value.accidentCallbackType.name else
                null
            if (_tmp_3 == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, _tmp_3)
            }
            val _tmp_4: String
            // Whatever toJson returns is bound as text, and column 17 gets NULL only if toJson
            // returns null.
            _tmp_4 = __typeConverters.accidentCallbackAdapter.toJson(value.accidentCallback)
            if (_tmp_4 == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, _tmp_4)
            }
            val _tmp_5: String?
            _tmp_5 = if (value.vehicleType != null) value.vehicleType.name else null
            if (_tmp_5 == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, _tmp_5)
            }
            val _tmp_6: String?
            _tmp_6 = if (value.userVehicleType != null) value.userVehicleType.name else null
            if (_tmp_6 == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, _tmp_6)
            }
        }
    }
    
    private inner class TripLogDeletionAdapter(__db: RoomDatabase) :
            EntityDeletionOrUpdateAdapter<TripLog>(__db) {
        /**
         * Matches on id only, so deleting an entity removes the row with that id whatever its
         * other fields hold.
         */
        override fun createQuery(): String {
            return "DELETE FROM `TripLog` WHERE `id` = ?"
        }
        
        override fun bind(statement: SupportSQLiteStatement, value: TripLog) {
            // The single placeholder in the DELETE query receives the entity's id.
            statement.bindLong(1, value.id)
        }
    }
    
    companion object {
        /**
         * Reports no converter classes for Room to supply, because this DAO creates its own
         * AccidentCallbackAdapterHolder in the constructor.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
