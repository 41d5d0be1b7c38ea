// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package d20

/** The state of a pending check. */
enum class g_2 { UNKNOWN, PENDING, DONE }
