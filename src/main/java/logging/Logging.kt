package logging

import android.util.Log

/** Log helpers of the event transport: tags are prefixed with "TRuntime.". */
object Logging {
    @JvmStatic
    fun tagFor(tag: String): String = "TRuntime.$tag"

    @JvmStatic
    fun warn(tag: String, message: String, arg: Any?) {
        val fullTag = tagFor(tag)
        if (Log.isLoggable(fullTag, Log.WARN)) {
            Log.w(fullTag, String.format(message, arg))
        }
    }
}
