// Stand-in for the analytics core's entry point (the Heap analytics core is not served here): whether it was stopped, and its error sink.
package app.heap

import java.util.concurrent.atomic.AtomicBoolean

object HeapSdk {
    @JvmField val isStopped = AtomicBoolean(false)

    @JvmStatic
    fun handleError(error: Throwable) {
        HeapLogger.debug("Unexpected error: ${error.message}", error, 6)
    }
}
