/*
 * Single shared key stored under the v3_session name from V3SessionKey.
 */
package app.keys;

public final class V3SessionKeyA extends V3SessionKey {

  public static final V3SessionKeyA INSTANCE = new V3SessionKeyA();
}
