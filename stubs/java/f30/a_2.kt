// Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
// com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package f30

/** Receives one value. */
interface a_2<T> {
    fun accept(o: T)
}
