/*
 * Second shared key under the v3_session name, distinct from V3SessionKeyA.
 */
package app.keys;

public final class V3SessionKeyB extends V3SessionKey {

  public static final V3SessionKeyB INSTANCE = new V3SessionKeyB();
}
