package app.featureflags

/** The feature flags' settings: the mode (0 off) and how many flags are stored at most. */
interface FeatureFlagsConfigsProvider : FeatureFlagsConfigs {
    fun featureFlagsMode(): Int

    val storeLimit: Int
}
