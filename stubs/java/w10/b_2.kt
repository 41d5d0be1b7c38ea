// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package w10

/** Reports events; without the SDK, an event is kept in memory only. */
object b_2 {
    @JvmField val reported = ArrayList<Any>()

    @JvmStatic
    fun a(event: Any, options: x10.a_2, scope: re.l_2) {
        reported.add(event)
    }
}
