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

    /** The session sync: the batch size always sent at once. */
    @Volatile
    @JvmField
    var maxSyncSessionBatchSize: Int = 10

    /** When the app last synced sessions in the foreground (ms; -1 never). */
    @Volatile
    @JvmField
    var lastForegroundSyncTime: Long = -1L

    /** How long (minutes) a smaller batch may wait for a foreground sync. */
    @Volatile
    @JvmField
    var maxTimeWithoutForegroundSyncMins: Long = 360L

    /** Whether throttling of small batches is forced off. */
    @Volatile
    @JvmField
    var throttleForcedForIsolation: Boolean = false
}
