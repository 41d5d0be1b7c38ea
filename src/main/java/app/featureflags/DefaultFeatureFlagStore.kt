package app.featureflags

import app.bugs.PreferencesProvider

/**
 * The feature flags' settings in the SDK's preferences: the mode (1 on while nothing else was
 * stored, 0 off) and the store limit (200 flags while nothing else was stored).
 */
class DefaultFeatureFlagStore : FeatureFlagStore, FeatureFlagsConfigsProvider {
    override fun featureFlagsMode(): Int = PreferencesProvider().getInt(MODE_KEY, 1)

    override fun mode(): Int = featureFlagsMode()

    override val storeLimit: Int
        get() = PreferencesProvider().getInt(STORE_LIMIT_KEY, 200)

    companion object {
        const val MODE_KEY = "ibg_feature_flags_mode"
        const val STORE_LIMIT_KEY = "ibg_feature_flags_store_limit"
    }
}
