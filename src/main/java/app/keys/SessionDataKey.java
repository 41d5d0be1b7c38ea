/*
 * Another single shared key under the session storage name, distinct from SessionAttrKey.
 */
package app.keys;

public final class SessionDataKey extends SessionKey {

  public static final SessionDataKey INSTANCE = new SessionDataKey();
}
