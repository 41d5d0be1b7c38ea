// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package l60

/** Type checks under a checker state. */
object c_2 {
    /** Whether the type is a subtype of the nullable top type under the state and policy. */
    @JvmStatic
    fun f(state: Any?, type: n1_2, policy: Any?): Boolean = type.P0_2(true) === type

    /** The type with flexibility removed (here the type itself). */
    @JvmStatic
    fun k(type: n1_2): n1_2 = type
}
