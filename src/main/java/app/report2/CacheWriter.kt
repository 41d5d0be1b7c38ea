package app.report2

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * The SDK's shared helpers: internal error reporting (logged under the SDK's core tag, with the
 * throwable), SQL "IN" lists with their arguments, header maps as JSON, coroutine scopes.
 */
object CacheWriter {
    private const val TAG = "IBG-Core"

    /** Reports an internal, non-fatal SDK error; [code] is the caller's error category. */
    @JvmStatic
    fun reportError(code: Int, message: String?, throwable: Throwable?) {
        Log.e(TAG, "[$code] ${message ?: ""}", throwable)
    }

    @JvmStatic
    fun report(code: Int, message: String?, throwable: Throwable?) = reportError(code, message, throwable)

    @JvmStatic
    fun write(code: Int, message: String?, throwable: Throwable?) = reportError(code, message, throwable)

    @JvmStatic
    fun log(code: Int, message: String?, throwable: Throwable?) = reportError(code, message, throwable)

    @JvmStatic
    fun log(message: String?, throwable: Throwable?) = reportError(0, message, throwable)

    @JvmStatic
    fun logError(code: Int, message: String?, throwable: Throwable?) = reportError(code, message, throwable)

    @JvmStatic
    fun reportNonFatal(code: Int, message: String?, throwable: Throwable?) = reportError(code, message, throwable)

    @JvmStatic
    fun reportThrowable(throwable: Throwable) = reportError(0, throwable.message, throwable)

    @JvmStatic
    fun reportOutOfMemory(throwable: Throwable) = reportError(0, "OutOfMemoryError: ${throwable.message}", throwable)

    /** "(?,?,?)": one placeholder per value, for "column IN ..." with [toArgs] as its arguments. */
    @JvmStatic
    fun toSqlList(values: Collection<*>): String = values.joinToString(",", "(", ")") { "?" }

    @JvmStatic
    fun toArgs(values: Collection<*>): Array<String> = values.map { it.toString() }.toTypedArray()

    @JvmStatic
    fun toArgsList(values: Collection<*>): Array<String> = toArgs(values)

    @JvmStatic
    fun toJsonObject(map: Map<String, *>): JSONObject = JSONObject().apply { map.forEach { (k, v) -> put(k, v) } }

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** The uploaded attachments recorded per report id (a termination's, a crash's). */
    @JvmField val attachments = java.util.concurrent.ConcurrentHashMap<String, MutableList<model.Attachment>>()

    /** Records an uploaded attachment under its report's id. */
    @JvmStatic
    fun writeAttachment(attachment: model.Attachment, reportId: String) {
        attachment.reportId = reportId
        attachments.getOrPut(reportId) { java.util.concurrent.CopyOnWriteArrayList() }.add(attachment)
    }

    /** The package's version code, whole (with its major part) on every API level. */
    @JvmStatic
    fun getVersionCode(info: android.content.pm.PackageInfo): Long =
        androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(info)

    /** The APM's service locator, held weakly: built again once collected. */
    @JvmField var serviceLocatorRef: java.lang.ref.WeakReference<*>? = null

    @JvmStatic
    fun createServiceLocator(): app.locator.ServiceLocator? = app.locator.ServiceLocator()

    /** The service locator when one is held (none is built here). */
    @JvmStatic
    fun resolveDependency(): Any? = serviceLocatorRef?.get()

    /** The shared flow action default, held weakly: built again once collected. */
    @JvmField var instanceRef: java.lang.ref.WeakReference<*>? = null

    @JvmStatic
    fun createInstance(): app.flow3.FlowAction? = app.flow3.FlowAction.UNKNOWN_ACTION

    /** A flow action default of its own, not the shared one. */
    @JvmStatic
    fun provideDefault(): app.flow3.FlowAction = app.flow3.FlowAction.UNKNOWN_ACTION
}
