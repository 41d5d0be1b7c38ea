// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package l60

/** The supertype policy that checks lower bounds. */
object u0_2 {
    @JvmField
    val a: Any = Any()
}
