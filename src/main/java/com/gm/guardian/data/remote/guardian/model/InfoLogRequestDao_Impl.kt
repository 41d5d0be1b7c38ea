/*
 * Stores InfoLogRequest rows in a SQLite table through Room. An insertion adapter writes all four
 * columns, a deletion adapter matches rows on id, and getAll maps every row back into an object.
 * Each suspend method hands a Callable to CoroutinesRoom.execute, which runs it off the caller's
 * thread. Writes run in a transaction that is begun, marked successful and ended, in that order,
 * so an exception before the mark rolls the change back. The type column holds the enum constant's
 * name: it is written from InfoLogType.name and read back with valueOf.
 */
package com.gm.guardian.data.remote.guardian.model

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.calrania.AccidentCallbackAdapterHolder
import androidx.room.util.DBUtil
import androidx.room.CoroutinesRoom
import androidx.room.util.CursorUtil
import java.util.concurrent.Callable

public class InfoLogRequestDao_Impl(
  __db: RoomDatabase
) : InfoLogRequestDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfInfoLogRequest: EntityInsertionAdapter<InfoLogRequest>

  private val __deletionAdapterOfInfoLogRequest: EntityDeletionOrUpdateAdapter<InfoLogRequest>

  private val __typeConverters: AccidentCallbackAdapterHolder = AccidentCallbackAdapterHolder()

  init {
    this.__db = __db
    this.__insertionAdapterOfInfoLogRequest = object : EntityInsertionAdapter<InfoLogRequest>(__db)
        {
      // nullif turns an id of 0 into NULL and leaves any other id as given. With OR REPLACE, a row
      // that clashes on a unique key is replaced instead of making the insert fail.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `InfoLogRequest` (`id`,`timestamp`,`type`,`data`) VALUES (nullif(?, 0),?,?,?)"

      // Bind positions are 1-based and follow the column list in the query: id, timestamp, type,
      // data.
      protected override fun bind(statement: SupportSQLiteStatement, value: InfoLogRequest) {
        statement.bindLong(1, value.id)
        statement.bindLong(2, value.timestamp)
        // The enum is stored by its name.
        val _tmpType: InfoLogType? = value.type
        val _tmp: String? = if (_tmpType == null) null else _tmpType.name
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        val _tmpData: String? = value.data
        if (_tmpData == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpData)
        }
      }
    }
    // Deletes by id only; the other fields of the passed object play no part.
    this.__deletionAdapterOfInfoLogRequest = object :
        EntityDeletionOrUpdateAdapter<InfoLogRequest>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `InfoLogRequest` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, value: InfoLogRequest) {
        statement.bindLong(1, value.id)
      }
    }
  }

  override suspend fun insertInfoLogRequest(infoLogRequest: InfoLogRequest): Long = 
      CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        // insertAndReturnId yields the row id SQLite reports for the inserted row.
        val _result: Long = __insertionAdapterOfInfoLogRequest.insertAndReturnId(infoLogRequest)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  override suspend fun delete(infoLogRequest: InfoLogRequest): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle returns the number of rows deleted, and that count is dropped here; an id with no
        // row simply deletes nothing.
        __deletionAdapterOfInfoLogRequest.handle(infoLogRequest)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  override suspend fun getAll(): List<InfoLogRequest> {
    // SQLite matches table names without regard to case, so this reads the same table the adapters
    // write.
    val _sql: String = "SELECT * FROM infoLogRequest"
    // Acquired from a shared pool with zero bind arguments; it must be released, which the finally
    // block does.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Passed to execute so that cancelling the calling coroutine can also cancel the running
    // query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<InfoLogRequest>> {
      public override fun call(): List<InfoLogRequest> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Column indices are looked up once by name; a missing column throws before any row is
          // read.
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "timestamp")
          val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "data")
          // Sized to the row count up front; an empty table yields an empty list.
          val _result: MutableList<InfoLogRequest> = ArrayList<InfoLogRequest>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: InfoLogRequest
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpType: InfoLogType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            if (_tmp == null) {
              _tmpType = null
            } else {
              // valueOf throws IllegalArgumentException for a stored name that matches no
              // InfoLogType constant.
              _tmpType = InfoLogType.valueOf(_tmp)
            }
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            _item = InfoLogRequest(_tmpId, _tmpTimestamp, _tmpType, _tmpData)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing the cursor and releasing the pooled statement run even when mapping a row
          // throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Reports no type converter classes for this DAO.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList<Class<Any>>()
  }
}
