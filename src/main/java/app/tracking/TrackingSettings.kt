package app.tracking

/** Whether tracking was turned on for the signed-in user (set when Heap starts recording). */
object TrackingSettings {

    @Volatile
    var trackingOn: Boolean = false
        private set

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        trackingOn = enabled
    }
}
