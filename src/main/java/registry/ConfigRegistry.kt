package registry

import config.FeatureConfig
import java.util.concurrent.CopyOnWriteArrayList

/** The enabled feature configurations, and the state a newly registered one starts in. */
object ConfigRegistry {
    /** The state a feature starts in: not yet applied. */
    const val DEFAULT_STATE = 0

    @JvmField
    val configs = CopyOnWriteArrayList<FeatureConfig>()

    @JvmStatic
    fun register(config: FeatureConfig) {
        configs.addIfAbsent(config)
    }
}
