package ratelimit

import app.delegate.DataBuilder
import app.ratelimit.SessionListener

/**
 * A feature's rate-limit window, kept in the SDK's preferences: updateDuration stores when the
 * last request started, updateCount the server's limit period in seconds from then; the feature is
 * limited while now lies strictly between the two.
 */
open class RateLimitSettings(val feature: String) : SessionListener {
    private val preferences
        get() = DataBuilder.instance?.application?.getSharedPreferences("instabug_rate_limits", 0)

    private val startedKey get() = "last_${feature}_request_started_at"
    private val untilKey get() = "${feature}_rate_limited_until"

    override fun isActive(): Boolean {
        val startedAt = preferences?.getLong(startedKey, 0L) ?: 0L
        val limitedUntil = preferences?.getLong(untilKey, 0L) ?: 0L
        val now = System.currentTimeMillis()
        return startedAt != 0L && limitedUntil != 0L && now > startedAt && now < limitedUntil
    }

    override fun updateDuration(duration: Long) {
        preferences?.edit()?.putLong(startedKey, duration)?.apply()
    }

    override fun updateCount(count: Int) {
        val startedAt = preferences?.getLong(startedKey, 0L) ?: 0L
        preferences?.edit()?.putLong(untilKey, startedAt + count * 1000L)?.apply()
    }

    companion object {
        private val fatalHangs by lazy { RateLimitSettings("fatal_hangs") }

        /** The fatal-hang reports' window. */
        @JvmStatic
        fun getInstance(): RateLimitSettings = fatalHangs
    }
}
