// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
// members as its callers use them.
package v50

/** Marks a lookup of lite enum values by number. */
interface u_2
