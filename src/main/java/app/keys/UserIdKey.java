/*
 * Single shared key under the user storage name, distinct from UserAttrKey.
 */
package app.keys;

public final class UserIdKey extends UserKey {

  public static final UserIdKey INSTANCE = new UserIdKey();
}
