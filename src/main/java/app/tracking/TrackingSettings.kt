package app.tracking

/**
 * Whether analytics tracking is switched on for the signed-in user: set when recording starts,
 * read before realtime member events are posted for tracking.
 */
object TrackingSettings {
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
