package app.featureflags2

/** The feature flags' cache (FeatureFlagsCache) under the name the service registry hands out. */
typealias FeatureFlags = FeatureFlagsCache
