// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package e60

/** The scope with no members. */
object m_2 {
    @JvmField
    val b: n_2 = n_2("empty")
}
