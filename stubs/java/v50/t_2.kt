// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package v50

/** An enum value of a lite message, known by its wire number. */
interface t_2 {
    fun getNumber(): Int
}
