package app.keys;

/**
 * Storage key without a storage name.
 */
public abstract class BaseKey extends StorageKey {

  protected BaseKey() {
    // Passes null, so every subclass ends up with a null StorageKey.name.
    super(null);
  }
}
