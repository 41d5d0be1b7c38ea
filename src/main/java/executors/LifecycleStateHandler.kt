package executors

import java.util.concurrent.ConcurrentHashMap

/** Which crash features (by id, e.g. 3 for background ANRs) capture now, with the user data they started with. */
class LifecycleStateHandler {
    val enabledFeatures = ConcurrentHashMap<Int, Any>()

    fun onFeatureEnabled(featureId: Int, snapshot: Any?) {
        enabledFeatures[featureId] = snapshot ?: Unit
    }

    fun onFeatureDisabled(featureId: Int, reason: Int) {
        enabledFeatures.remove(featureId)
    }
}
