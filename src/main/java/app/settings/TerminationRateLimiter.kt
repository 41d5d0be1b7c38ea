package app.settings

import app.delegate.DataBuilder
import app.ratelimit.SessionListener

/**
 * The terminations' rate-limit window, in the SDK's preferences: when the last upload started
 * (ms) and how long the server asked to wait from then (s); limited while now lies between.
 */
class TerminationRateLimiter private constructor() : SessionListener {
    private val preferences
        get() = DataBuilder.instance?.application?.getSharedPreferences("instabug_rate_limits", 0)

    override fun isActive(): Boolean {
        val startedAt = preferences?.getLong(STARTED_KEY, 0L) ?: 0L
        val limitedUntil = preferences?.getLong(UNTIL_KEY, 0L) ?: 0L
        val now = System.currentTimeMillis()
        return startedAt != 0L && limitedUntil != 0L && now > startedAt && now < limitedUntil
    }

    override fun updateDuration(duration: Long) {
        preferences?.edit()?.putLong(STARTED_KEY, duration)?.apply()
    }

    override fun updateCount(count: Int) {
        val startedAt = preferences?.getLong(STARTED_KEY, 0L) ?: 0L
        preferences?.edit()?.putLong(UNTIL_KEY, startedAt + count * 1000L)?.apply()
    }

    companion object {
        private const val STARTED_KEY = "last_terminations_request_started_at"
        private const val UNTIL_KEY = "terminations_rate_limited_until"
        private val instance = TerminationRateLimiter()

        @JvmStatic
        fun getInstance(): TerminationRateLimiter = instance
    }
}
