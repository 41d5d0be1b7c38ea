/*
 * Provides one shared RateLimitHandler, built from the termination rate limiter with
 * TerminationSaver as its on-limited action, and caches it weakly in BackgroundExecutorProvider's
 * object map under the handler class name.
 */
package app.crash4

import app.ratelimit.RateLimitHandler
import app.services.BackgroundExecutorProvider
import app.settings.TerminationRateLimiter
import java.lang.ref.WeakReference

object CrashFeatureProvider : () -> RateLimitHandler {
    // Reuses the cached rate limit handler or creates and caches a new one.
    override fun invoke(): RateLimitHandler {
        @Suppress("UNCHECKED_CAST")
        val onLimited = TerminationSaver as (Any?) -> Any?
        return synchronized(BackgroundExecutorProvider) {
            val key = RateLimitHandler::class.toString()
            // The lookup and the store run under one lock, so concurrent calls here cannot both
            // create a handler.
            BackgroundExecutorProvider.getIfAvailable(key) as RateLimitHandler?
                ?: RateLimitHandler(
                    TerminationRateLimiter.getInstance(),
                    onLimited,
                    null
                ).also {
                    BackgroundExecutorProvider.objectsMap[key] = WeakReference(it)
                }
        }
    }
}
