/*
 * Storage key type with one shared constant named network.
 */
package app.keys;

public final class NetworkKey extends StorageKey {

  public NetworkKey(String name) {
    super(name);
  }

  public static final NetworkKey INSTANCE = new NetworkKey("network");
}
