/*
 * Keeps a map of cache keys to wrapped JSON entries in memory and mirrors the whole map as one
 * JSON string in preferences. The constructor loads the stored string, set and both clear methods
 * rewrite it in full after each change, and get drops expired or outdated entries before turning
 * stored JSON back into an object. Reads and writes lock on the map object itself.
 */
package com.gm.guardian.data.cache

import com.gm.guardian.data.local.PreferencesHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.util.Collections
import java.util.Date
import java.util.EnumMap

/**
 * Persistable data cache.
 */
class LocalCache(
  private val moshi: Moshi,
  private val preferencesHelper: PreferencesHelper
) {
  /**
   * Replaced by retrieve when stored data parses, so after startup it is not always backed by an
   * EnumMap.
   */
  var cache: MutableMap<RetainableKey, RetainableWrapper> =
    Collections.synchronizedMap(EnumMap<RetainableKey, RetainableWrapper>(RetainableKey::class.java))

  init {
    retrieve()
  }

  private fun cacheType(): JsonAdapter<MutableMap<RetainableKey, RetainableWrapper>> {
    val type = Types.newParameterizedType(Map::class.java, RetainableKey::class.java, RetainableWrapper::class.java)
    return moshi.adapter(type, Util.NO_ANNOTATIONS, null);
  }

  private fun persist() {
    preferencesHelper.writeString(DATA_ACCESS_KEY, cacheType().toJson(cache.toMutableMap()))
  }

  private fun retrieve() {
    val value = preferencesHelper.readString(DATA_ACCESS_KEY, null)
    if (value != null) {
      // A null parse result returns early and keeps the empty starting map.
      cache = Collections.synchronizedMap(cacheType().fromJson(value) ?: return)
    }
  }

  fun clear() {
    synchronized(cache) {
      // Returning early skips rewriting preferences when nothing changed; clear(key) does the same
      // for an absent key.
      if (cache.isEmpty()) {
        return
      }

      cache.clear()
      persist()
    }
  }

  /**
   * Also true for expired or outdated entries, which get still turns into null.
   */
  fun containsKey(key: RetainableKey): Boolean {
    return cache.containsKey(key)
  }

  operator fun get(key: RetainableKey): Retainable? {
    synchronized(cache) {
      val wrapper = cache[key] ?: return null
      val data = wrapper.data
      val expiresOn = wrapper.expiresOn

      // Only unexpired entries stored with a current version are returned
      return if (data != null && expiresOn != null && expiresOn > Date() && wrapper.version >= key.version()) {
        key.deserialize(data, moshi)
      } else {
        null
      }
    }
  }

  operator fun set(key: RetainableKey, value: Retainable) {
    synchronized(cache) {
      // The value must be the model type paired with the key in serialize, or the cast there
      // throws before anything is stored; expiry is fixed at this moment.
      cache[key] = RetainableWrapper(key.serialize(value, moshi), key.expiresOn(), key.version())
      persist()
    }
  }

  fun clear(key: RetainableKey) {
    synchronized(cache) {
      if (cache.containsKey(key)) {
        cache.remove(key)
      } else {
        return
      }

      persist()
    }
  }

  companion object {
    private const val DATA_ACCESS_KEY = "cache_access_key"
  }
}
