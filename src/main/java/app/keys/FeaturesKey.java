/*
 * Base for storage keys that all share the storage name features.
 */
package app.keys;

public abstract class FeaturesKey extends StorageKey {

  public FeaturesKey() {
    super("features");
  }
}
