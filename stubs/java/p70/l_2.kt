// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package p70

/** The runtime checks the VM test reads first (an instance the class initialises). */
object l_2 {
    @JvmField
    val a: Any = Any()
}
