package app.featureflags

/** Where the feature flags' settings are kept. */
interface FeatureFlagStore : FeatureFlagsConfigs
