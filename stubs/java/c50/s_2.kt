// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package c50

/** A class literal as a constant value. */
class s_2(name: u50.g_2?, value: Class<*>) : f_2(value, name)
