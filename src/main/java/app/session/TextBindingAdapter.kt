package app.session

import executors.AnrHolder

/** The crash SDK's view of the running session. */
object TextBindingAdapter {
    @Volatile private var current: RunningSession? = null

    /** Starts [id] as the running session; its cache directory becomes the current one. */
    @JvmStatic
    fun startSession(id: String) {
        current = RunningSession(id)
        (AnrHolder.getSessionCacheDirectory() as? com.instabug.commons.caching.SessionsCacheDirectory)?.currentSessionId = id
    }

    @JvmStatic
    fun getRunningSession(): RunningSession? = current
}
