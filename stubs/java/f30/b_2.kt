// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package f30

/** A function of one value. */
interface b_2 {
    fun apply(o: Any?): Any?
}
