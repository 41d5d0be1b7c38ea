// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package o10

/** A fragment-visibility change: the fragments that became visible and invisible, at a time. */
class a_2(@JvmField val visible: List<Any?>, @JvmField val invisible: List<Any?>, @JvmField val time: Long)
