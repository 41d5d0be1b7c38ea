// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package l60

/** A type that is definitely not null. */
class r_2(@JvmField val original: n1_2, @JvmField val useCorrectedNullability: Boolean) : n1_2() {
    override fun I0(): Constructor = original.I0()
}
