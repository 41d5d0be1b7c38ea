// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package l60

/** A flexible type between a lower (b) and an upper (c) bound. */
abstract class v_2(@JvmField val b: n1_2, @JvmField val c: n1_2) : n1_2() {
    override fun I0(): Constructor = b.I0()
}
