package com.gm.guardian.data.cache

/**
 * Instance of this class can be tied to a [cache key][RetainableKey] to be stored to the cache.
 */
abstract class Retainable(val key: RetainableKey)
