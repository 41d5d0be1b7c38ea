// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package l20

import com.google.protobuf.Internal

/** A protobuf-lite enum whose values are looked up by wire number. */
object z_2 {
    private val values = HashMap<Int, Internal.EnumLite>()

    /** The value with the wire number, or null when none was defined. */
    @JvmStatic
    fun forNumber(number: Int): Internal.EnumLite? = values[number]
}
