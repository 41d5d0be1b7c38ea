package database

import android.database.sqlite.SQLiteDatabase
import app.background.ActionHandler
import app.bindings.ActionSwitchMap
import app.dispatch4.SwitchLambda
import app.executor.Executors2
import app.brilaro.Logger2
import dbwrapper.DbCursor
import factories.DeviceUtil
import app.dbcache.CachingManager
import io.SessionStore
import operations.OperationPresenter
import app.brilaro.Logger2 as CoreLogger

class DatabaseManager : OperationPresenter {
    var database: SQLiteDatabase? = null

    fun executeAsync(errorMessage: String, operation: (SQLiteDatabase) -> Any?): Any? {
        return Executors2.getNamedExecutor("IBG-diagnostics-db-executor")
            .executeAndGet(ActionHandler(8, this, errorMessage, operation))
    }

    fun executeOnDatabase(errorMessage: String, operation: (SQLiteDatabase) -> Any?): Any? {
        val result = runCatching {
            // Only the open check holds the lock. The operation itself runs outside it.
            val isOpen = synchronized(this) {
                database?.isOpen == true
            }
            if (isOpen) {
                // database is read again here, so if it became null after the check the result is
                // null.
                database?.let { operation(it) }
            } else {
                logDatabaseState(errorMessage)
                null
            }
        }

        // Errors never reach the caller. They are logged with their stack trace and null is
        // returned.
        result.exceptionOrNull()?.let { error ->
            Logger2.logError(0, "$errorMessage: ${error.message}${error.stackTraceToString()}", error)
            logDatabaseState("$errorMessage due to: ${error.message}")
        }

        return result.getOrNull()
    }

    @Synchronized
    fun logDatabaseState(prefix: String) {
        // Null and closed databases only produce a warning. The prefix is logged as an error only
        // when the database is open.
        when {
            database == null -> CoreLogger.warn(
                "IBG-Core",
                "Attempted to do operation on an uninitialized database. Falling back silently"
            )
            database?.isOpen == false -> CoreLogger.warn(
                "IBG-Core",
                "Attempted to do operation on a closed database. Falling back silently"
            )
            else -> CoreLogger.error("IBG-Core", prefix)
        }
    }

    /** Whether the database is open for work. */
    @Synchronized
    fun isDatabaseAvailable(): Boolean = database?.isOpen == true

    /** Logs a failed operation the way every operation of this manager logs it. */
    fun logFailure(message: String) = logDatabaseState(message)

    @Synchronized
    fun openDatabase(): CachingManager {
        // Reopens only when the database is missing or closed. With no helper set, database stays
        // null and there is no database to return.
        if (database == null || database?.isOpen == false) {
            database = helper?.writableDatabase
            app.sync.LastSyncStore.database = database
        }
        return CachingManager(database!!)
    }

    /** The open database, as the SDK's stores query it. */
    fun getDatabase(): CachingManager = openDatabase()

    /** The open database, as the caches count and trim its rows. */
    fun getCachingManager(): CachingManager = openDatabase()

    companion object {
        var instance: DatabaseManager? = null

        /**
         * The SDK's one database manager. Once the SDK has its context, its helper opens the
         * SDK's database file ("instabug.db") on first use.
         */
        @JvmStatic @JvmName("obtainInstance")
        @Synchronized
        fun getInstance(): DatabaseManager {
            if (helper == null) {
                DeviceUtil.context?.let { helper = DatabaseHelper(it, "instabug.db", null, 1) }
            }
            return instance ?: DatabaseManager().also { instance = it }
        }

        val defaultOptions = SessionStore(8, 0)

        var helper: DatabaseHelper? = null

        /**
         * A failed or skipped query yields null rather than a cursor.
         */
        fun query(
            manager: DatabaseManager,
            tableName: String,
            projection: Array<String>? = null,
            selection: String? = null,
            arguments: List<Any>? = null
        ): DbCursor? = manager.executeAsync(
            "DB query failed",
            ActionSwitchMap(tableName, projection, selection, arguments, null, null, null, null, 1)
        ) as DbCursor?

        fun deleteWhere(manager: DatabaseManager, tableName: String, whereClause: String? = null) {
            manager.delete(tableName, whereClause, null)
        }
    }

    fun delete(tableName: String, whereClause: String?, whereArgs: List<Any>?): Int {
        // A null result, such as after a failure, counts as zero rows deleted.
        return executeAsync(
            "DB deletion failed",
            SwitchLambda(19, tableName, whereClause, whereArgs)
        ) as Int? ?: 0
    }

    /**
     * Writes [contentValues] to the rows of [table] that [where] selects, its arguments bound
     * from [args]; the number of rows updated (0 after a failure, which is logged).
     */
    fun update(table: String, contentValues: ContentValuesBuilder, where: String?, args: List<DbArgument>?): Int =
        executeOnDatabase("DB update failed") { db ->
            db.update(table, contentValues.toContentValues(), where, args?.map { it.value }?.toTypedArray())
        } as Int? ?: 0

    override fun prepare() { openDatabase() }

    override fun runOperation(errorMessage: String?, operation: Function1<Any?, Any?>?): Any? =
        operation?.let { executeOnDatabase(errorMessage ?: "DB operation failed", it) }
}
