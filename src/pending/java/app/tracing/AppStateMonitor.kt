package app.tracing

import android.content.Context
import apm.webviewtrace.WebViewTraceConfig
import app.zalvolio.api.TraceCacheHandler
import app.executor.Executors2
import app.executor2.KeyedExecutorService
import database.DatabaseManager
import factories.DeviceUtil
import java.lang.ref.WeakReference

/**
 * The app-monitoring (APM) service locator: the SDK context, the monitoring database, the shared
 * WebView-trace session and the trace executor. Its class is also the lock that the APM caches
 * are built under.
 */
object AppStateMonitor {

    /** The WebView-trace session, held weakly; TaskDispatcher creates it under this class's lock. */
    @JvmField
    var sessionRef: WeakReference<*>? = null

    /** Dropped (set to null) when the APM data is cleared, and built again on the next call. */
    @JvmField
    var traceHandler: KeyedExecutorService? = null

    @JvmStatic
    fun getContext(): Context? = DeviceUtil.context

    @JvmStatic
    fun getReferent(reference: WeakReference<*>?): Any? = reference?.get()

    /** The WebView traces' settings (in the APM's preferences), built once the SDK has its context. */
    @Volatile
    private var webViewTraceConfig: WebViewTraceConfig? = null

    @JvmStatic
    fun getConfigurations(): WebViewTraceConfig? = synchronized(this) {
        webViewTraceConfig ?: getContext()?.let { context ->
            WebViewTraceConfig(context.getSharedPreferences("instabug_apm", Context.MODE_PRIVATE))
                .also { webViewTraceConfig = it }
        }
    }

    /** The WebView traces' caches, once the APM has built them (null until then). */
    @JvmField
    var traceCacheHandler: TraceCacheHandler? = null

    @JvmStatic
    fun getProviderInterface(): TraceCacheHandler? = traceCacheHandler

    /** The one monitoring database; its helper opens it on first use. */
    @JvmStatic
    fun getDatabaseManager(): DatabaseManager? = synchronized(this) {
        DatabaseManager.instance ?: DatabaseManager().also { DatabaseManager.instance = it }
    }

    /** Runs the WebView-trace work in order, on the SDK's ordered executor. */
    @JvmStatic
    fun getTraceHandler(): KeyedExecutorService = synchronized(this) {
        traceHandler ?: KeyedExecutorService(Executors2.getInstance().orderedExecutor, "WebViewTraces")
            .also { traceHandler = it }
    }
}
