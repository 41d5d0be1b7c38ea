// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package re

/** An event's scope and its flags. */
class l_2(@JvmField val scope: Any?, @JvmField val flags: Int)
