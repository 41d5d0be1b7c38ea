// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package m60

/** The default type preparator. */
object p_2 {
    @JvmField
    val a: Any = Any()
}
