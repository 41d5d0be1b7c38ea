/*
 * Single shared key stored under the features name inherited from FeaturesKey.
 */
package app.keys;

public final class FeaturesKeyB extends FeaturesKey {

  public static final FeaturesKeyB INSTANCE = new FeaturesKeyB();
}
