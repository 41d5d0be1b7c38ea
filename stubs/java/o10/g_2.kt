// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package o10

import android.os.Handler
import android.os.Looper

/** The fragments visible now (f.e), and the main-thread handler its checks run on (d). */
object g_2 {
    class Visible {
        @JvmField val e: MutableSet<h_2> = LinkedHashSet()
    }

    @JvmField val f = Visible()

    @JvmField val d = Handler(Looper.getMainLooper())
}
