package logging

import android.util.Log

/** The agent's debug log, written to logcat under the caller's tag. */
object AgentLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
