package app.keys;

/**
 * V3 session storage keys
 */
public abstract class V3SessionKey extends StorageKey {

  public V3SessionKey() {
    // Every subclass, SessionSnapshot included, gets this fixed name.
    super("v3_session");
  }
}
