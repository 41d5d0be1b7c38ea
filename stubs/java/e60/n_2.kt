// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package e60

/** A scope of members (the debug name says whose). */
open class n_2(@JvmField val debugName: String)
