// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package p50

/** A lite enum whose values are looked up by wire number. */
class p_2 private constructor(private val number: Int) : v50.t_2 {
    override fun getNumber(): Int = number

    companion object {
        private val values = HashMap<Int, p_2>()

        /** The value with the wire number, or null when none was defined. */
        @JvmStatic
        fun valueOf(number: Int): p_2? = values[number]
    }
}
