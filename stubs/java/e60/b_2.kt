// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package e60

/** A chain of scopes looked up one after the other. */
class b_2(debugName: String, @JvmField val c: Array<n_2>) : n_2(debugName)
