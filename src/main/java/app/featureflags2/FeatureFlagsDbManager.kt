package app.featureflags2

/** Where the feature flags are stored (the SDK database's features_flags table). */
interface FeatureFlagsDbManager
