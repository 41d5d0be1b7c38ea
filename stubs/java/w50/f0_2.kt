// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package w50

/** Options of a descriptor renderer; a is set once the options are locked. */
class f0_2 {
    @JvmField var a: Boolean = false
}
