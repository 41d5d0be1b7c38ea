// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package l60

/** Checks on types. */
object l1_2 {
    /** Whether the type may hold null (a made-nullable type does). */
    @JvmStatic
    fun f(type: n1_2): Boolean = type.P0_2(true) === type
}
