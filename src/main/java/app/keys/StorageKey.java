/*
 * Root of all storage keys, holding the storage name, which may be null.
 */
package app.keys;

public abstract class StorageKey {

  public final String name;

  public StorageKey(String name) {
    this.name = name;
  }
}
