package app.featureflags2

/** The feature flags with their settings, store and executor (FeatureFlagsRepository). */
interface FeatureFlagsCache
