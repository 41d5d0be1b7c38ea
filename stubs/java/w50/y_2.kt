// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package w50

/** A descriptor renderer built with locked options. */
class y_2(@JvmField val options: f0_2)
