package app.keys;

/**
 * Feature flags storage keys
 */
public final class FeaturesKeyA extends FeaturesKey {

  /**
   * Its name, "features", equals FeaturesKeyB's, so the name alone cannot tell them apart.
   */
  public static final FeaturesKeyA INSTANCE = new FeaturesKeyA();
}
