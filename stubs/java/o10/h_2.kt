// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package o10

/** A visible fragment, held weakly (a). */
class h_2(@JvmField val a: Any?)
