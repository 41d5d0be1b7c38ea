/*
 * Storage key type with one shared constant named foreground_status.
 */
package app.keys;

public final class ForegroundStatusKey extends StorageKey {

  public ForegroundStatusKey(String name) {
    super(name);
  }

  public static final ForegroundStatusKey INSTANCE = new ForegroundStatusKey("foreground_status");
}
