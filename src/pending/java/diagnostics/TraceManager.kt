package diagnostics

import app.executor.Executors2
import registry.DbHelperRegistry
import tracecache.CacheManager
import java.lang.ref.WeakReference
import java.util.concurrent.ThreadPoolExecutor

/**
 * Custom traces
 */
class TraceManager {
    // diagnostics cache manager, shared through the registry
    val cacheManager: CacheManager = synchronized(DbHelperRegistry) {
        // The registry holds CacheManager weakly. Once it is collected, a new one is created and
        // registered under the registry lock, so concurrent constructions share one live instance.
        val instances = DbHelperRegistry.instances
        instances["CacheManager"]?.get() as? CacheManager
            ?: CacheManager().also { instances["CacheManager"] = WeakReference(it) }
    }

    // instabug executors
    val executor: ThreadPoolExecutor = synchronized(DbHelperRegistry) {
        Executors2.getInstance().ioExecutor
    }

    // locker object for the synchronized methods
    val lock: Any = Any()
}
