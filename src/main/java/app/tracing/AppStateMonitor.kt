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

    /**
     * The compose spans' session metadata cache. Nothing in the tree implements one, so there is none
     * and no compose spans repository is built.
     */
    @JvmStatic
    fun getSpansCache(): app.apm.PlatformConfig? = null

    /** The compose spans are kept in the monitoring database. */
    @JvmStatic
    fun getSpansDatabase(): DatabaseManager? = getDatabaseManager()

    /** Runs the WebView-trace work in order, on the SDK's ordered executor. */
    @JvmStatic
    fun getTraceHandler(): KeyedExecutorService = synchronized(this) {
        traceHandler ?: KeyedExecutorService(Executors2.getInstance().orderedExecutor, "WebViewTraces")
            .also { traceHandler = it }
    }

    /** The APM's preferences (when sessions were last sent); none without a context. */
    @JvmStatic
    fun getApmPreferences(): ApmPreferences? = getContext()?.let { ApmPreferences(it.getSharedPreferences("instabug_apm", android.content.Context.MODE_PRIVATE)) }

    /** Whether the app is in the foreground now (it is not until an activity starts). */
    @JvmStatic
    fun createPrimaryState(): java.util.concurrent.atomic.AtomicBoolean = java.util.concurrent.atomic.AtomicBoolean(false)

    /** When the app's state last changed (ms; 0 before any change). */
    @JvmStatic
    fun createSecondaryState(): java.util.concurrent.atomic.AtomicLong = java.util.concurrent.atomic.AtomicLong(0L)

    private val sessionHandler = sessionhandler.SessionHandler()
    private val sessionCounters = counters.SessionCounters()
    private val apmLogger = logger.Logger()

    /** The APM's current-session handler. */
    @JvmStatic
    fun getSessionHandler(): sessionhandler.SessionHandler = sessionHandler

    /** Where fragment spans are stored (the APM's spans store). */
    @JvmStatic
    fun getFragmentSpansHelper(): Any? = androidx.datastore.preferences.protobuf.h_2.s()

    @get:JvmName("fragmentLifecycleEventListenerValue")
    private val fragmentLifecycleEventListener by lazy { FragmentLifecycleEventListener() }

    /** The APM's listener of fragment lifecycle events; its target map holds what it tracks per fragment. */
    @JvmStatic
    fun getFragmentLifecycleEventListener(): FragmentLifecycleEventListener = fragmentLifecycleEventListener

    /** The APM's settings, read from its preferences ("instabug_apm"). */
    @JvmStatic
    fun getApmConfigurationProvider(): configuration.ApmConfigurationProvider =
        configuration.ApmConfigurationProvider(getContext()?.getSharedPreferences("instabug_apm", Context.MODE_PRIVATE))

    @JvmStatic
    fun getSessionCounters(): counters.SessionCounters? = sessionCounters

    @JvmStatic
    fun getApmLogger(): logger.Logger = apmLogger

    /** The APM's settings (its preferences). */
    @JvmStatic
    fun getSettings(): configuration.ApmConfigurationProvider = getApmConfigurationProvider()
}
