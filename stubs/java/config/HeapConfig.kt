package config

import app.logging.LogSink

/**
 * Stand-in for the Heap analytics SDK's configuration (Heap is not served): the calls its
 * instrumentation left in the app's code read the log level of the current configuration.
 */
class HeapConfig private constructor(val logLevel: LogSink) {
    companion object {
        @JvmStatic
        val current = HeapConfig(LogSink.ERROR)
    }
}
