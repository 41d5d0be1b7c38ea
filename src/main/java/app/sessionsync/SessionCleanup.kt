package app.sessionsync

import app.report3.InstabugSdk
import session2.SessionManager

/**
 * After a sessions sync: the durations kept for sessions ("ibg_session_duration", by session id)
 * are dropped but the running session's.
 */
object SessionCleanup {
    @JvmStatic
    fun cleanUp() {
        val preferences = InstabugSdk.getContext()?.getSharedPreferences("ibg_session_duration", 0) ?: return
        val current = SessionManager.currentSession?.id
        val editor = preferences.edit()
        for (id in preferences.all.keys) {
            if (id != current) editor.remove(id)
        }
        editor.apply()
    }
}
