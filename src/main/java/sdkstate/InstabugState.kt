package sdkstate

import java.util.concurrent.ConcurrentHashMap

/** Whether each part of the SDK is enabled ("INSTABUG" for the whole SDK); each is on until turned off. */
object InstabugState {
    private val states = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun isEnabled(feature: String): Boolean = states[feature] ?: true

    @JvmStatic
    fun setEnabled(feature: String, enabled: Boolean) {
        states[feature] = enabled
    }
}
