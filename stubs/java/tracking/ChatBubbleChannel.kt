package tracking

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stand-in for the Heap analytics SDK's instrumentation switch (Heap is not served): tracking is
 * off, and an error in the instrumentation's own code is logged.
 */
object ChatBubbleChannel {
    @JvmField
    val disabled = AtomicBoolean(true)

    @JvmStatic
    fun reportError(e: Throwable) {
        Log.w("Heap", "instrumentation error", e)
    }

    /** The report under the names the text and fragment capture call. */
    @JvmStatic
    fun report(e: Throwable) = reportError(e)

    @JvmStatic
    fun handleException(e: Throwable) = reportError(e)
}
