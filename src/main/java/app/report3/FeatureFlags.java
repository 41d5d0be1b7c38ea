package app.report3;

import app.settings4.CacheManager;

/** The SDK features' states as the settings store keeps them. */
public final class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    /** Opens the settings store the feature states are kept in. */
    public void initialize(android.content.Context context) {
        CacheManager.create(context);
    }

    /** A feature is available once a state is stored for it. */
    public boolean isFeatureAvailable(String feature) {
        return CacheManager.hasFeatureState(feature);
    }

    public boolean hasFeature(String feature) {
        return isFeatureAvailable(feature);
    }

    /** The stored state; a feature with none stored counts as enabled. */
    public FeatureState getFeatureState(String feature) {
        return CacheManager.getFeatureState(feature, true);
    }
}
