// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package xy

object a_2 {
    /** The scope events are reported in. */
    @JvmField val b: Any = Any()
}
