/*
 * Single shared key stored under the session name from SessionKey.
 */
package app.keys;

public final class SessionAttrKey extends SessionKey {

  public static final SessionAttrKey INSTANCE = new SessionAttrKey();
}
