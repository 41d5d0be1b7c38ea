package settings

/** The sessions feature's settings: whether it is on, and whether and how often (ms) a running session's duration is saved. */
interface FeatureSettingsInterface {
    fun isEnabled(): Boolean

    val periodicDurationUpdateEnabled: Boolean

    val durationUpdateInterval: Long
}
