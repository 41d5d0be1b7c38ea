package app.brilaro

import android.content.Context
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.File

/**
 * The app's and the embedded SDKs' log calls, written to logcat. The calls come in several forms:
 * (tag, message[, throwable]), (message[, tag][, throwable]), and the drive SDK's
 * (tag, method, format, args...), whose format is filled with String.format.
 */
object Logger2 {
    private const val DEFAULT_TAG = "Guardian"

    /** A counter the drive SDK's enum-like classes number their values with. */
    @JvmField
    var formatter = 0

    @JvmStatic
    fun get(): Logger2 = this

    @JvmStatic
    fun getInstance(): Logger2 = this

    private fun emit(level: Int, args: Array<out Any?>) {
        val throwable = args.lastOrNull { it is Throwable } as Throwable?
        val rest = args.filter { it !is Throwable }
        val tag: String
        val message: String
        if (rest.size >= 2 && rest[0] is String && rest[1] is String) {
            tag = rest[0] as String
            message = if (rest.size >= 3 && rest[2] is String) {
                // (tag, method, format, args...)
                val format = rest[2] as String
                val formatArgs = rest.drop(3).toTypedArray()
                "${rest[1]}: " + if (formatArgs.isEmpty()) format else String.format(format, *formatArgs)
            } else {
                rest[1] as String
            }
        } else {
            tag = DEFAULT_TAG
            message = rest.firstOrNull()?.toString() ?: ""
        }
        val shortTag = if (tag.length > 23) tag.substring(0, 23) else tag
        Log.println(level, shortTag, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable))
    }

    @JvmStatic fun d(vararg args: Any?) = emit(Log.DEBUG, args)
    @JvmStatic fun i(vararg args: Any?) = emit(Log.INFO, args)
    @JvmStatic fun w(vararg args: Any?) = emit(Log.WARN, args)
    @JvmStatic fun e(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun debug(vararg args: Any?) = emit(Log.DEBUG, args)
    @JvmStatic fun verbose(vararg args: Any?) = emit(Log.VERBOSE, args)
    @JvmStatic fun info(vararg args: Any?) = emit(Log.INFO, args)
    @JvmStatic fun warn(vararg args: Any?) = emit(Log.WARN, args)
    @JvmStatic fun error(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun errorWithThrowable(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun log(vararg args: Any?) = emit(Log.DEBUG, args)
    @JvmStatic fun trace(vararg args: Any?) = emit(Log.VERBOSE, args)
    @JvmStatic fun traceWithTag(vararg args: Any?) = emit(Log.VERBOSE, args)
    @JvmStatic fun logDebug(vararg args: Any?) = emit(Log.DEBUG, args)
    @JvmStatic fun logVerbose(vararg args: Any?) = emit(Log.VERBOSE, args)

    /** The surveys the SDK holds for this user. */
    @JvmStatic fun getCachedSurveys(): List<Any?> = az.SurveyHolder.surveys.toList()

    /** The stored state of survey [surveyId] for [userId], or null. */
    @JvmStatic fun getSurveyState(userId: String?, kind: Int, surveyId: Long): az.Survey.SurveyState? = az.SurveyHolder.getState(userId, surveyId)
    @JvmStatic fun logInfo(vararg args: Any?) = emit(Log.INFO, args)
    @JvmStatic fun logWarn(vararg args: Any?) = emit(Log.WARN, args)
    @JvmStatic fun logWarning(vararg args: Any?) = emit(Log.WARN, args)
    @JvmStatic fun logApiCall(vararg args: Any?) = emit(Log.DEBUG, args)
    @JvmStatic fun logGallevoDebug(vararg args: Any?) = emit(Log.DEBUG, args)
    @JvmStatic fun logList(vararg args: Any?) = emit(Log.DEBUG, args)
    @JvmStatic fun logError(vararg args: Any?) = emit(Log.ERROR, args.map { if (it is Int) DEFAULT_TAG else it }.toTypedArray())
    @JvmStatic fun _logError(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun logErrorMessage(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun logErrorWithException(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun logErrorWithThrowable(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun logException(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun logFailure(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun errorWithCause(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun logErrorWithCause(vararg args: Any?) = emit(Log.ERROR, args)
    @JvmStatic fun warning(vararg args: Any?) = emit(Log.WARN, args)
    @JvmStatic fun logDetail(vararg args: Any?) = emit(Log.VERBOSE, args)
    @JvmStatic fun logTagged(vararg args: Any?) = emit(Log.DEBUG, args)
    @JvmStatic fun logTaggedDetail(vararg args: Any?) = emit(Log.VERBOSE, args)
    @JvmStatic fun logMessage(vararg args: Any?) = emit(Log.DEBUG, args)

    /** The bug SDK's note that a call was skipped because its feature is turned off. */
    @JvmStatic fun logFeatureDisabled() = emit(Log.DEBUG, arrayOf("IBG-Core", "Feature is disabled, skipping"))

    /** (tag, method, level, throwable, format, args...) */
    @JvmStatic
    fun logMessage(tag: String, method: String, level: Int, throwable: Throwable?, format: String, vararg formatArgs: Any?) {
        val message = "$method: " + if (formatArgs.isEmpty()) format else String.format(format, *formatArgs)
        Log.println(level, tag, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable))
    }

    /** Builds the message only when it is logged. */
    @JvmStatic
    fun traceLazy(message: () -> Any?) {
        if (Log.isLoggable(DEFAULT_TAG, Log.VERBOSE)) emit(Log.VERBOSE, arrayOf(message()))
    }

    /** Renames the file in its own folder; answers the renamed file, or null when the rename failed. */
    @JvmStatic
    fun renameFile(file: File, newName: String): File? {
        val target = File(file.parentFile, newName)
        return if (file.renameTo(target)) target else null
    }

    /** Whether the table has the column (SQLite's table_info). */
    @JvmStatic
    fun hasColumn(db: SQLiteDatabase, table: String, column: String): Boolean {
        db.rawQuery("SELECT name FROM pragma_table_info(?) WHERE name = ?", arrayOf(table, column)).use { cursor ->
            return cursor.moveToFirst()
        }
    }

    /** The app's own package info. */
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /** [safeRun] on the SDK's background executor, later. */
    @JvmStatic
    fun logLater(task: Any?, apiName: String) = app.executor.Executors2.execute(Runnable { safeRun(task, apiName) })

    /**
     * Runs an SDK API call (a Runnable or a function); a failure is logged under the API's name
     * instead of thrown.
     */
    @JvmStatic
    fun safeRun(task: Any?, apiName: String) {
        try {
            when (task) {
                is Runnable -> task.run()
                is Function0<*> -> task.invoke()
            }
        } catch (e: Exception) {
            emit(Log.ERROR, arrayOf(DEFAULT_TAG, "$apiName failed", e))
        }
    }

    /**
     * The value of an SDK API call (a Callable or a function), or [default] when it has none or
     * fails; a failure is logged under the API's name.
     */
    @JvmStatic
    fun safeGet(task: Any?, default: Any?, apiName: String): Any? =
        try {
            when (task) {
                is java.util.concurrent.Callable<*> -> task.call()
                is Function0<*> -> task.invoke()
                else -> null
            } ?: default
        } catch (e: Exception) {
            emit(Log.ERROR, arrayOf(DEFAULT_TAG, "$apiName failed", e))
            default
        }
}
