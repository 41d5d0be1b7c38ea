/*
 * Stores and reads EncryptedTripLog rows in a Room-managed SQLite table. An insertion adapter
 * writes all nineteen columns with INSERT OR REPLACE, a deletion adapter removes a row by id, and
 * getAll maps every row back into entities. Both writes run inside a database transaction through
 * CoroutinesRoom.execute. The read runs without a transaction and carries a CancellationSignal.
 * Enum fields are stored as their constant names and accidentCallback as JSON text from the
 * adapter in __typeConverters, so the binding in bind and the decoding in getAll must stay mirror
 * images of each other and of the INSERT column order.
 */
package com.gm.guardian.data.remote.guardian.model

import android.database.Cursor
import android.os.CancellationSignal

import com.gm.guardian.data.remote.guardian.model.trips.UserVehicleType
import androidx.room.util.DBUtil
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoVehicleType

import androidx.room.util.CursorUtil

import app.calrania.AccidentCallbackAdapterHolder

import androidx.room.CoroutinesRoom

import androidx.sqlite.db.SupportSQLiteStatement

import androidx.room.RoomSQLiteQuery
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase

/**
 * Implements the DAO over the RoomDatabase it receives. Both adapters are built once in init
 * against __db and reused by every insert or delete call.
 */
@Suppress("UNCHECKED_CAST")
public class EncryptedTripLogDao_Impl(
  private val __db: RoomDatabase,
) : EncryptedTripLogDao {
  /**
   * Compiles the INSERT once and binds one entity per call; used only by insertTripLog.
   */
  private val __insertionAdapterOfEncryptedTripLog: EntityInsertionAdapter<EncryptedTripLog>

  /**
   * Compiles the DELETE once and binds only the entity's id; used only by delete.
   */
  private val __deletionAdapterOfEncryptedTripLog: EntityDeletionOrUpdateAdapter<EncryptedTripLog>

  /**
   * A single holder whose accidentCallbackAdapter writes AccidentCallback as JSON in bind and
   * parses it back in getAll, so both directions share one format.
   */
  private val __typeConverters: AccidentCallbackAdapterHolder = AccidentCallbackAdapterHolder()

  init {
    // OR REPLACE means a row that hits a uniqueness conflict replaces the stored row instead of
    // aborting the insert.
    this.__insertionAdapterOfEncryptedTripLog = object : EntityInsertionAdapter<EncryptedTripLog>(__db) {
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `EncryptedTripLog` (`id`,`driveId`,`driverId`,`driveType`,`timestamp`,`type`,`latitude`,`longitude`,`distance`,`averageSpeed`,`maxSpeed`,`confidence`,`data`,`callbackTimestamp`,`confidenceNumber`,`accidentCallbackType`,`accidentCallback`,`vehicleType`,`userVehicleType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indices are 1-based and follow the column list in createQuery: id is 1 and
      // userVehicleType is 19. Moving or adding a column there means renumbering every bind below.
      // Each absent nullable field binds SQL NULL instead of a value.
      public override fun bind(statement: SupportSQLiteStatement, entity: EncryptedTripLog) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!)
        }
        if (entity.driveId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.driveId)
        }
        if (entity.driverId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.driverId)
        }
        // Enums are stored by name(), so a GallevoDriveType constant is written as its own name
        // text. Renaming a constant leaves older rows unreadable by valueOf in getAll.
        val __tmp: GallevoDriveType? = entity.driveType
        val _tmp: String? = if (__tmp != null) __tmp.name else null
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        if (entity.timestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, entity.timestamp!!)
        }
        val __tmp_1: TripLogType? = entity.type
        val _tmp_1: String? = if (__tmp_1 != null) __tmp_1.name else null
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp_1)
        }
        if (entity.latitude == null) {
          statement.bindNull(7)
        } else {
          // Latitude and longitude are kept as text, not numbers, so they round-trip through
          // bindString and getString unchanged.
          statement.bindString(7, entity.latitude)
        }
        if (entity.longitude == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.longitude)
        }
        if (entity.distance == null) {
          statement.bindNull(9)
        } else {
          // Distance and both speeds bind as SQLite REAL and come back through getDouble.
          statement.bindDouble(9, entity.distance!!)
        }
        if (entity.averageSpeed == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, entity.averageSpeed!!)
        }
        if (entity.maxSpeed == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, entity.maxSpeed!!)
        }
        val __tmp_2: GallevoAccidentConfidence? = entity.confidence
        val _tmp_2: String? = if (__tmp_2 != null) __tmp_2.name else null
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_2)
        }
        if (entity.data == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.data)
        }
        if (entity.callbackTimestamp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, entity.callbackTimestamp!!)
        }
        if (entity.confidenceNumber == null) {
          statement.bindNull(15)
        } else {
          // The Int is widened to Long because the statement binds integers only as 64-bit. For
          // example, 85 binds as 85L, and getAll reads it back with getInt as 85.
          statement.bindLong(15, entity.confidenceNumber!!.toLong())
        }
        val __tmp_3: AccidentCallbackType? = entity.accidentCallbackType
        val _tmp_3: String? = if (__tmp_3 != null) __tmp_3.name else null
        if (_tmp_3 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_3)
        }
        val __tmp_4: AccidentCallback? = entity.accidentCallback
        // The callback object goes through the JSON adapter; if toJson returns null, column 17
        // gets SQL NULL.
        val _tmpJson: String? = __typeConverters.accidentCallbackAdapter.toJson(__tmp_4)
        if (_tmpJson == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpJson)
        }
        val __tmp_5: GallevoVehicleType? = entity.vehicleType
        val _tmp_5: String? = if (__tmp_5 != null) __tmp_5.name else null
        if (_tmp_5 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_5)
        }
        val __tmp_6: UserVehicleType? = entity.userVehicleType
        val _tmp_6: String? = if (__tmp_6 != null) __tmp_6.name else null
        if (_tmp_6 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_6)
        }
      }
    }
    this.__deletionAdapterOfEncryptedTripLog = object : EntityDeletionOrUpdateAdapter<EncryptedTripLog>(__db) {
      // Deletion matches on id alone, so no other field of the passed entity affects which row is
      // removed.
      public override fun createQuery(): String = "DELETE FROM `EncryptedTripLog` WHERE `id` = ?"

      // With a null id the clause becomes id = NULL, which SQL never treats as true, so no row is
      // deleted.
      public override fun bind(statement: SupportSQLiteStatement, entity: EncryptedTripLog) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!)
        }
      }
    }
  }

  /**
   * The second argument true runs the block as a write transaction. setTransactionSuccessful must
   * come before endTransaction to commit. If insertAndReturnId throws, that call is skipped and
   * endTransaction rolls back. The returned Long is the rowid of the inserted row.
   */
  public override suspend fun insertTripLog(encryptedTripLog: EncryptedTripLog): Long = CoroutinesRoom.execute(__db, true,  {
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfEncryptedTripLog.insertAndReturnId(encryptedTripLog)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun delete(encryptedTripLog: EncryptedTripLog) {
    CoroutinesRoom.execute(__db, true,  {
      __db.beginTransaction()
      try {
        // handle binds the id and runs the DELETE once for this entity. The commit-or-rollback
        // pattern is the same as in insertTripLog.
        __deletionAdapterOfEncryptedTripLog.handle(encryptedTripLog)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Reads every row with no WHERE or ORDER BY clause, so list order is whatever SQLite returns. An
   * empty table yields an empty list.
   */
  public override suspend fun getAll(): List<EncryptedTripLog> {
    val _sql: String = "SELECT * FROM EncryptedTripLog"
    // Acquired from Room's shared query pool with zero bind arguments. The finally block hands it
    // back after the cursor closes.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false opens no transaction for this read. The CancellationSignal lets cancelling the calling
    // coroutine abort a query that is still running.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,  {
      val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
      try {
        // Indices are resolved by column name, so SELECT * column order does not matter. A missing
        // column throws before any row is read.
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
        // Capacity comes from the row count so the list never grows while filling; 40 rows
        // allocate 40 slots up front.
        val _result: MutableList<EncryptedTripLog> = ArrayList<EncryptedTripLog>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: EncryptedTripLog
          val _tmpId: Long?
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId)
          }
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
          val _tmpDriveType: String?
          if (_cursor.isNull(_cursorIndexOfDriveType)) {
            _tmpDriveType = null
          } else {
            _tmpDriveType = _cursor.getString(_cursorIndexOfDriveType)
          }
          // valueOf throws IllegalArgumentException when the stored text names no constant, which
          // fails the whole read. The same holds for every enum column below.
          val _tmp: GallevoDriveType?
          _tmp = if (_tmpDriveType != null) GallevoDriveType.valueOf(_tmpDriveType) else null
          val _tmpTimestamp: Long?
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null
          } else {
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
          }
          val _tmpType: String?
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType)
          }
          val _tmp_1: TripLogType?
          _tmp_1 = if (_tmpType != null) TripLogType.valueOf(_tmpType) else null
          val _tmpLatitude: String?
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude)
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
          val _tmpConfidence: String?
          if (_cursor.isNull(_cursorIndexOfConfidence)) {
            _tmpConfidence = null
          } else {
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence)
          }
          val _tmp_2: GallevoAccidentConfidence?
          _tmp_2 = if (_tmpConfidence != null) GallevoAccidentConfidence.valueOf(_tmpConfidence) else null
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
            // Read with getInt to match the Int field that bind widened to Long.
            _tmpConfidenceNumber = _cursor.getInt(_cursorIndexOfConfidenceNumber)
          }
          val _tmpAccidentCallbackType: String?
          if (_cursor.isNull(_cursorIndexOfAccidentCallbackType)) {
            _tmpAccidentCallbackType = null
          } else {
            _tmpAccidentCallbackType = _cursor.getString(_cursorIndexOfAccidentCallbackType)
          }
          val _tmp_3: AccidentCallbackType?
          _tmp_3 = if (_tmpAccidentCallbackType != null) AccidentCallbackType.valueOf(_tmpAccidentCallbackType) else null
          val _tmpAccidentCallback: String?
          if (_cursor.isNull(_cursorIndexOfAccidentCallback)) {
            _tmpAccidentCallback = null
          } else {
            _tmpAccidentCallback = _cursor.getString(_cursorIndexOfAccidentCallback)
          }
          // The stored JSON text is turned back into an AccidentCallback by the same adapter that
          // produced it in bind.
          val _tmp_4: AccidentCallback = __typeConverters.accidentCallbackAdapter.fromJson(_tmpAccidentCallback!!) as AccidentCallback
          val _tmpVehicleType: String?
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType)
          }
          val _tmp_5: GallevoVehicleType?
          _tmp_5 = if (_tmpVehicleType != null) GallevoVehicleType.valueOf(_tmpVehicleType) else null
          val _tmpUserVehicleType: String?
          if (_cursor.isNull(_cursorIndexOfUserVehicleType)) {
            _tmpUserVehicleType = null
          } else {
            _tmpUserVehicleType = _cursor.getString(_cursorIndexOfUserVehicleType)
          }
          val _tmp_6: UserVehicleType?
          _tmp_6 = if (_tmpUserVehicleType != null) UserVehicleType.valueOf(_tmpUserVehicleType) else null
          // Arguments are positional, so their order must match EncryptedTripLog's constructor,
          // which here follows the INSERT column order.
          _item = EncryptedTripLog(_tmpId, _tmpDriveId, _tmpDriverId, _tmp, _tmpTimestamp, _tmp_1, _tmpLatitude, _tmpLongitude, _tmpDistance, _tmpAverageSpeed, _tmpMaxSpeed, _tmp_2, _tmpData, _tmpCallbackTimestamp, _tmpConfidenceNumber, _tmp_3, _tmp_4, _tmp_5, _tmp_6)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when a conversion throws, so neither the cursor nor the pooled query is left
        // open. The cursor is closed before its statement is released.
        _cursor.close()
        _statement.release()
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<out Any>> = emptyList()
  }
}
