// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package c50

/** The factory of constant values (an instance the class initialises). */
object d_2 {
    @JvmField
    val a: Any = Any()
}
