/*
 * Decides whether a request goes ahead under rate limiting. When the settings are inactive, it
 * records the current time and lets the request pass. When they are active, or a rate-limited
 * error arrives, it runs the limitation callback and logs a notice naming the feature.
 */
package app.ratelimit

import app.brilaro.Logger2
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.util.TimeUtils

class RateLimitHandler(
    val settings: SessionListener,
    val onLimitationApplied: (Any?) -> Any?,
    val feature: SessionFeature?,
) {
    fun handleRequest(o: Any?): Boolean {
        // The false return tells the caller that no limitation was applied.
        if (!settings.isActive()) {
            val now = TimeUtils.currentTimeMillis()
            settings.updateDuration(now)
            return false
        }

        onLimitationApplied(o)
        logLimitReached()
        return true
    }

    fun handleRateLimitError(o: Any?, throwable: Throwable): Boolean {
        if (throwable !is RateLimitedException) return false

        // The error's b value goes to updateCount before the callback runs.
        settings.updateCount(throwable.b)
        onLimitationApplied(o)
        logLimitReached()
        return true
    }

    fun logLimitReached() {
        // Nothing is logged when feature is null.
        feature?.let { f ->
            val msg = String.format(
                "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                f.getFeatureName(),
            )
            Logger2.log("IBG-Core", msg)
        }
    }
}
