package config

/** A feature's configuration: whether the feature is on. */
interface FeatureConfig {
    fun isEnabled(): Boolean
}
