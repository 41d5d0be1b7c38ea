// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package c50

/** A constant value of an annotation argument, under its name. */
open class f_2(@JvmField val value: Any?, @JvmField val name: u50.g_2?)
