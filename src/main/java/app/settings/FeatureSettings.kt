package app.settings

import java.util.concurrent.ConcurrentHashMap

/** Which of the SDK's features are on, by name ("REPLIES", "CHATS" ...); each is on unless turned off. */
object FeatureSettings {
    private val states = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun isFeatureEnabled(feature: String): Boolean = states[feature] ?: true

    @JvmStatic
    fun setFeatureEnabled(feature: String, enabled: Boolean) {
        states[feature] = enabled
    }
}
