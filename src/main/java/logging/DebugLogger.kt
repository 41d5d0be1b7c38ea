package logging

import android.util.Log

/** The APM agent's debug log: each message goes to the platform log under its tag. */
object DebugLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
