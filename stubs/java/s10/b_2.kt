// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package s10

import android.os.Handler

/** A check pending on a handler: the handler, the posted runnable and the check's state. */
class b_2(@JvmField val b: Handler, @JvmField val d: Runnable) {
    @JvmField var c: d20.g_2 = d20.g_2.PENDING
}
