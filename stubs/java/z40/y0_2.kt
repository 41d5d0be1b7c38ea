// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package z40

/** A declaration whose flag m says it is a type parameter with its own bounds. */
open class y0_2(@JvmField val m: Boolean)
