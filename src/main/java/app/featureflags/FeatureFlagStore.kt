package app.featureflags

/** Where the feature flags' settings are kept. */
interface FeatureFlagStore : FeatureFlagsConfigs {
    /** How feature flags go into reports: 0 left out, 1 as an object, 2 as experiments. */
    fun mode(): Int
}
