// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package i20

import java.util.concurrent.atomic.AtomicBoolean

object b_2 {
    /** Set once the SDK is shut down; tracking stops then. */
    @JvmField val a = AtomicBoolean(false)

    /** Reports a failure of the tracking code (logged). */
    @JvmStatic
    fun b(t: Throwable) {
        android.util.Log.w("AnalyticsStandIn", "tracking failed", t)
    }
}
