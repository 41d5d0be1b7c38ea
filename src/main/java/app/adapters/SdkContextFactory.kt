/*
 * Wraps the SDK's context in a cache entry, or returns null when there is no context.
 */
package app.adapters

import app.cache.CacheEntry
import app.report3.InstabugSdk

internal object SdkContextFactory : () -> CacheEntry? {
    override fun invoke() = InstabugSdk.getContext()?.let(::CacheEntry)
}
