package app.keys;

/**
 * Base class for keys stored under the "session" name.
 */
public abstract class SessionKey extends StorageKey {

  public SessionKey() {
    // Every subclass gets this fixed name, whatever extra state it holds.
    super("session");
  }
}
