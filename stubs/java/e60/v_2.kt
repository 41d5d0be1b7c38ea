// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package e60

/** The scope of an intersection type: the chained scope of its parts. */
class v_2(@JvmField val scope: n_2) : n_2(scope.debugName)
