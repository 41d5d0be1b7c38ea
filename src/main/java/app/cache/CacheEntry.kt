package app.cache

import android.content.Context

/** A cache entry wrapping the SDK's context. */
class CacheEntry(val context: Context)
