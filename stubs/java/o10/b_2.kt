// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package o10

/** Whether a configuration change is under way. */
enum class b_2 { NO_CONFIG_CHANGE_DETECTED, CONFIG_CHANGE_STARTED, CONFIG_CHANGE_COMPLETED }
