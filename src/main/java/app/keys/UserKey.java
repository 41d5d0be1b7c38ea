/*
 * Base for storage keys that all share the storage name user.
 */
package app.keys;

public abstract class UserKey extends StorageKey {

  public UserKey() {
    super("user");
  }
}
