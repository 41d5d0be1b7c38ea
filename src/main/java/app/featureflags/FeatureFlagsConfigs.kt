package app.featureflags

/** The feature flags' settings, as their repository is handed them. */
interface FeatureFlagsConfigs
