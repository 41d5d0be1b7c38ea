/*
 * Reads one value chosen by kind. For kinds 0, 1, 3 and 4 the receiver is first cast to the type
 * that kind expects, so a receiver of another type throws ClassCastException.
 */
package app.identity

import executors.AnrHolder
import app.tracing.AppStateMonitor
import app.providers.BackgroundExecutorProvider
import app.report3.InstabugSdk
import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory

/**
 * Bound property reference; [kind] selects which property of [receiver] is read.
 */
class CachePropertyReference(
    private val receiver: Any,
    private val kind: Int
) {
    /**
     * Kinds 0 and 3 return getContext() and kind 2 returns getNetworkInterceptionSaver(1),
     * whatever the receiver holds; any unknown kind returns the receiver's simple class name.
     */
    fun get(): Any? = when (kind) {
        0 -> {
            val r = receiver as AnrHolder
            InstabugSdk.getContext()
        }

        1 -> {
            val r = receiver as SessionCacheDirectory
            r.currentSessionDirectory
        }

        2 -> AppStateMonitor.getNetworkInterceptionSaver(1)

        3 -> {
            val p = receiver as BackgroundExecutorProvider
            InstabugSdk.getContext()
        }

        4 -> {
            val r = receiver as FileCacheDirectory
            r.fileDirectory
        }

        else -> {
            receiver::class.java.simpleName
        }
    }
}
