// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package o10

/** The fragment-visibility listeners' state: the last visible set and the configuration-change state. */
class c_2 {
    @JvmField var a: b_2 = b_2.NO_CONFIG_CHANGE_DETECTED
    @JvmField var c: LinkedHashSet<h_2> = LinkedHashSet()

    /** The visible fragments of the set as a list. */
    fun a(visible: Any?): Any? = (visible as Collection<*>).toList()
}
