/*
 * Single shared key stored under the user name from UserKey.
 */
package app.keys;

public final class UserAttrKey extends UserKey {

  public static final UserAttrKey INSTANCE = new UserAttrKey();
}
