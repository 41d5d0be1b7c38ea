package com.gm.guardian.data.remote.guardian.model

import android.database.Cursor
import android.os.CancellationSignal
import com.gm.guardian.data.remote.guardian.model.trips.UserVehicleType
import com.gm.guardian.util.ActivityInjector
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoVehicleType
import d7.i_2
import ui.input.c_2
import java.util.concurrent.Callable
import app.calrania.AccidentCallbackAdapterHolder
import drive.data.n_2
import y6.b0_2
import y6.d0_2
import y6.f_2
import y6.g_2
import y6.z_2

/**
 * Room DAO for the TripLog table. Each write runs its statement between __db.c() and __db.p(),
 * with __db.l() in a finally block so it runs whether the statement succeeds or throws.
 */
@Suppress("unchecked_cast")
class TripLogDao_Impl(private val __db: z_2) : TripLogDao {
    /**
     * Holds the accidentCallbackAdapter used to turn AccidentCallback to and from JSON text for
     * the accidentCallback column.
     */
    internal val __typeConverters: AccidentCallbackAdapterHolder = AccidentCallbackAdapterHolder()
    
    private val __insertionAdapterOfTripLog: g_2<TripLog>
    
    private val __deletionAdapterOfTripLog: f_2<TripLog>
    
    private val __preparedStmtOfDeleteAll: d0_2
    
    init {
        this.__insertionAdapterOfTripLog = TripLogInsertionAdapter(__db)
        this.__deletionAdapterOfTripLog = TripLogDeletionAdapter(__db)
        this.__preparedStmtOfDeleteAll = object : d0_2(__db) {
            override fun createQuery(): String {
                val _query: String = "DELETE FROM TripLog"
                return _query
            }
        }
    }
    
    override suspend fun insertTripLog(tripLog: TripLog): Long = n_2.I(__db, object :
            Callable<Long> {
        override fun call(): Long {
            __db.c()
            try {
                // p() is reached only after the insert returned; if it throws, l() still runs and
                // the exception reaches the caller.
                val _result: Long = __insertionAdapterOfTripLog.insertAndReturnId(tripLog)
                __db.p()
                return _result
            } finally {
                __db.l()
            }
        }
    })
    
    override suspend fun delete(tripLog: TripLog): Unit = n_2.I(__db, object :
            Callable<Unit> {
        override fun call() {
            __db.c()
            try {
                __deletionAdapterOfTripLog.handle(tripLog)
                __db.p()
            } finally {
                __db.l()
            }
        }
    })
    
    override suspend fun deleteAll(): Unit = n_2.I(__db, object :
            Callable<Unit> {
        override fun call() {
            // The statement is acquired before the try, so release in the finally always gets a
            // statement it owns.
            val _stmt: i_2 = __preparedStmtOfDeleteAll.acquire()
            __db.c()
            try {
                _stmt.s()
                __db.p()
            } finally {
                __db.l()
                // Release comes after l() and inside finally, so the shared DELETE statement is
                // handed back even when the delete fails.
                __preparedStmtOfDeleteAll.release(_stmt)
            }
        }
    })
    
    override suspend fun getAll(): List<TripLog> {
        // SQLite table names are case-insensitive, so tripLog names the same table as TripLog in
        // the writes.
        val _sql: String = "SELECT * FROM tripLog"
        val _statement: b0_2 = b0_2.c(0, _sql)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return n_2.H(__db, _cancellationSignal, object :
                Callable<List<TripLog>> {
            override fun call(): List<TripLog> {
                val _cursor: Cursor = ActivityInjector.query(__db, _statement)
                try {
                    // Column positions are looked up once per query, so the loop reads each row by
                    // index instead of by name.
                    val _cursorIndexOfId: Int = c_2.c1(_cursor, "id")
                    val _cursorIndexOfDriveId: Int = c_2.c1(_cursor, "driveId")
                    val _cursorIndexOfDriverId: Int = c_2.c1(_cursor, "driverId")
                    val _cursorIndexOfDriveType: Int = c_2.c1(_cursor, "driveType")
                    val _cursorIndexOfTimestamp: Int = c_2.c1(_cursor, "timestamp")
                    val _cursorIndexOfType: Int = c_2.c1(_cursor, "type")
                    val _cursorIndexOfLatitude: Int = c_2.c1(_cursor, "latitude")
                    val _cursorIndexOfLongitude: Int = c_2.c1(_cursor, "longitude")
                    val _cursorIndexOfDistance: Int = c_2.c1(_cursor, "distance")
                    val _cursorIndexOfAverageSpeed: Int = c_2.c1(_cursor, "averageSpeed")
                    val _cursorIndexOfMaxSpeed: Int = c_2.c1(_cursor, "maxSpeed")
                    val _cursorIndexOfConfidence: Int = c_2.c1(_cursor, "confidence")
                    val _cursorIndexOfData: Int = c_2.c1(_cursor, "data")
                    val _cursorIndexOfCallbackTimestamp: Int = c_2.c1(_cursor, "callbackTimestamp")
                    val _cursorIndexOfConfidenceNumber: Int = c_2.c1(_cursor, "confidenceNumber")
                    val _cursorIndexOfAccidentCallbackType: Int = c_2.c1(_cursor, "accidentCallbackType")
                    val _cursorIndexOfAccidentCallback: Int = c_2.c1(_cursor, "accidentCallback")
                    val _cursorIndexOfVehicleType: Int = c_2.c1(_cursor, "vehicleType")
                    val _cursorIndexOfUserVehicleType: Int = c_2.c1(_cursor, "userVehicleType")
                    // Sized from the row count up front; an empty table yields an empty list,
                    // never null.
                    val _result: MutableList<TripLog> = ArrayList<TripLog>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: TripLog
                        val _tmpId: Long
                        // id and timestamp are read without a NULL check, since TripLog takes them
                        // as non-null values.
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
                            _tmpCallbackTimestamp = _cursor.getLong(_cursorIndexOfCallbackTimestamp)
                        }
                        val _tmpConfidenceNumber: Int?
                        if (_cursor.isNull(_cursorIndexOfConfidenceNumber)) {
                            _tmpConfidenceNumber = null
                        } else {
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
                        val _tmpAccidentCallback: AccidentCallback
                        // The raw column text is passed to the JSON adapter as is, including null
                        // when the column is NULL; the result is typed as a non-null
                        // AccidentCallback.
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
                        // Argument order must match the TripLog constructor; adjacent Double and
                        // String fields would swap silently if misordered.
                        _item = TripLog(_tmpId,_tmpDriveId,_tmpDriverId,_tmpDriveType,
                            _tmpTimestamp,_tmpType,_tmpLatitude,_tmpLongitude,_tmpDistance,
                            _tmpAverageSpeed,_tmpMaxSpeed,_tmpConfidence,_tmpData,
                            _tmpCallbackTimestamp,_tmpConfidenceNumber,_tmpAccidentCallbackType,
                            _tmpAccidentCallback,_tmpVehicleType,_tmpUserVehicleType)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Runs even if a valueOf or fromJson call throws partway through, so the
                    // cursor is closed and the statement released on every path.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }
    
    private inner class TripLogInsertionAdapter(__db: z_2) :
            g_2<TripLog>(__db) {
        override fun createQuery(): String {
            // An id of 0 is bound but turned into NULL by nullif, so a new TripLog with id 0 gets
            // a key picked by SQLite if id is an integer primary key. For example, inserting id 0
            // twice gives two rows, while inserting id 7 when row 7 exists replaces that row
            // through OR REPLACE rather than failing.
            return "INSERT OR REPLACE INTO `TripLog` (`id`,`driveId`,`driverId`,`driveType`,`timestamp`,`type`,`latitude`,`longitude`,`distance`,`averageSpeed`,`maxSpeed`,`confidence`,`data`,`callbackTimestamp`,`confidenceNumber`,`accidentCallbackType`,`accidentCallback`,`vehicleType`,`userVehicleType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
        
        /**
         * Bind positions are 1-based and must follow the column order in createQuery; moving a
         * column in the INSERT means renumbering every bind below.
         */
        override fun bind(statement: i_2, value: TripLog) {
            statement.J(1, value.id)
            if (value.driveId == null) {
                statement.i0(2)
            } else {
                statement.h(2, value.driveId)
            }
            if (value.driverId == null) {
                statement.i0(3)
            } else {
                statement.h(3, value.driverId)
            }
            val _tmp: String?
            _tmp = if (value.driveType != null) value.driveType.name else null
            if (_tmp == null) {
                statement.i0(4)
            } else {
                statement.h(4, _tmp)
            }
            statement.J(5, value.timestamp)
            val _tmp_1: String?
            _tmp_1 = if (value.type != null) value.type.name else null
            if (_tmp_1 == null) {
                statement.i0(6)
            } else {
                statement.h(6, _tmp_1)
            }
            if (value.latitude == null) {
                statement.i0(7)
            } else {
                statement.x(7, value.latitude)
            }
            if (value.longitude == null) {
                statement.i0(8)
            } else {
                statement.x(8, value.longitude)
            }
            if (value.distance == null) {
                statement.i0(9)
            } else {
                statement.x(9, value.distance)
            }
            if (value.averageSpeed == null) {
                statement.i0(10)
            } else {
                statement.x(10, value.averageSpeed)
            }
            if (value.maxSpeed == null) {
                statement.i0(11)
            } else {
                statement.x(11, value.maxSpeed)
            }
            val _tmp_2: String?
            _tmp_2 = if (value.confidence != null) value.confidence.name else null
            if (_tmp_2 == null) {
                statement.i0(12)
            } else {
                statement.h(12, _tmp_2)
            }
            if (value.data == null) {
                statement.i0(13)
            } else {
                statement.h(13, value.data)
            }
            if (value.callbackTimestamp == null) {
                statement.i0(14)
            } else {
                statement.J(14, value.callbackTimestamp)
            }
            if (value.confidenceNumber == null) {
                statement.i0(15)
            } else {
                // The Int is widened to Long for binding and read back with getInt, so every
                // stored value fits an Int again.
                statement.J(15, value.confidenceNumber.toLong())
            }
            val _tmp_3: String?
            _tmp_3 = if (value.accidentCallbackType != null) value.accidentCallbackType.name else
                null
            if (_tmp_3 == null) {
                statement.i0(16)
            } else {
                statement.h(16, _tmp_3)
            }
            val _tmp_4: String
            // The callback is written as JSON through the same adapter getAll reads it with, so
            // both sides must agree on the format.
            _tmp_4 = __typeConverters.accidentCallbackAdapter.toJson(value.accidentCallback)
            // toJson is typed as returning String, but a null result still binds as SQL NULL here.
            if (_tmp_4 == null) {
                statement.i0(17)
            } else {
                statement.h(17, _tmp_4)
            }
            val _tmp_5: String?
            _tmp_5 = if (value.vehicleType != null) value.vehicleType.name else null
            if (_tmp_5 == null) {
                statement.i0(18)
            } else {
                statement.h(18, _tmp_5)
            }
            val _tmp_6: String?
            _tmp_6 = if (value.userVehicleType != null) value.userVehicleType.name else null
            if (_tmp_6 == null) {
                statement.i0(19)
            } else {
                statement.h(19, _tmp_6)
            }
        }
    }
    
    private inner class TripLogDeletionAdapter(__db: z_2) :
            f_2<TripLog>(__db) {
        override fun createQuery(): String {
            // Rows are matched on id alone; other fields of the passed TripLog are ignored.
            // Deleting a TripLog whose id has no row changes nothing.
            return "DELETE FROM `TripLog` WHERE `id` = ?"
        }
        
        override fun bind(statement: i_2, value: TripLog) {
            statement.J(1, value.id)
        }
    }
    
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
