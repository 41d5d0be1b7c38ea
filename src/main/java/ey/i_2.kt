package ey

import app.brilaro.Logger2

/** The SDK's log. */
object i_2 {
    @JvmStatic
    fun l0(message: String) = Logger2.warn("BugSdk", message)

    // Stand-in for an obfuscated type of the Kotlin reflection / protobuf-lite runtime internals that
    // com.gallevo.sdk.core.TrackingUtils names (not on this build's class path under these names);
    // members as its callers use them.
    /** The scopes as a sized list. */
    @JvmStatic
    fun <T> h0(scopes: List<T>): SizedList<T> = SizedList(scopes)
}

/** A list that knows its size (field a). */
class SizedList<T>(val items: List<T>) {
    @JvmField val a: Int = items.size
}
