package configuration

import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

/** The APM's settings: its preferences (none without a context), the SDK's feature flags and whether APM is on. */
class ApmConfigurationProvider(@JvmField val preferences: SharedPreferences?) : app.apm.ApmConfig {
    override val isEnabled: Boolean
        get() = isApmEnabled()

    @JvmField
    val featureFlags = FeatureFlags()

    fun isApmEnabled(): Boolean = preferences?.getBoolean("APM_ENABLED", true) ?: false

    /** Flags by name, each at its default until set. */
    class FeatureFlags {
        private val values = ConcurrentHashMap<String, Any>()

        fun get(default: Any, key: String): Any = values[key] ?: default

        fun set(key: String, value: Any) {
            values[key] = value
        }
    }
}
