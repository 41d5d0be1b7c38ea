// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package l60

/** A type, with the scope of its members. */
open class b0_2(private val memberScope: e60.n_2) {
    fun W(): e60.n_2 = memberScope
}
