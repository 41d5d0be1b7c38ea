// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package f50

/** Finds a lite enum value by its wire number; null when no value has it. */
interface j_2 {
    fun findValueByNumber_2(number: Int): v50.t_2?
}
