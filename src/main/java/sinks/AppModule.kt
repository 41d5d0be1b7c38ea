package sinks

import android.util.Log
import app.logging.LogSink

/**
 * The analytics SDK's logging sink: writes each message to the platform log under the tag given,
 * or "Heap" when there is none.
 */
class AppModule {
    fun log(level: LogSink, message: String, tag: String?, throwable: Throwable?) {
        val logTag = tag ?: "Heap"
        when (level) {
            LogSink.ERROR -> Log.e(logTag, message, throwable)
            LogSink.WARN -> Log.w(logTag, message, throwable)
            LogSink.INFO -> Log.i(logTag, message, throwable)
            LogSink.DEBUG -> Log.d(logTag, message, throwable)
            LogSink.TRACE -> Log.v(logTag, message, throwable)
            LogSink.NONE -> Unit
        }
    }
}
