/*
 * Storage key type whose one shared constant names the cache dump storage.
 */
package app.keys;

/**
 * Cache dump storage keys
 */
public final class CacheDumpKey extends StorageKey {

  public CacheDumpKey(String name) {
    super(name);
  }

  public static final CacheDumpKey CACHE_DUMP = new CacheDumpKey("cache_dump");
}
