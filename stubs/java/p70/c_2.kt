// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package p70

/** The runtime flag kind 28 of SdkUtils3 reports (false until set). */
object c_2 {
    @JvmField
    var f: Boolean = false
}
