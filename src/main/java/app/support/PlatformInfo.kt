package app.support

import java.util.UUID

/**
 * Identifiers for the analytics SDK's sessions and pageviews.
 */
object PlatformInfo {
    /** A new random identifier, different on every call. */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()
}
