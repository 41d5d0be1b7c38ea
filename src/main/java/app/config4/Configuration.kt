package app.config4

/**
 * The APM agent's server configuration as the preferences store keeps it: the largest beacon and
 * event sizes (KiB), the configuration's revision, and whether events are captured at all. When
 * nothing can be read the defaults are 1024 and 256 KiB, revision 0, capture on.
 */
data class Configuration(
    val maxBeaconSizeKib: Int,
    val maxEventSizeKib: Int,
    val revision: Long,
    val captureEnabled: Boolean
) {
    /** The largest event the agent stores, in KiB, under the name the event manager reads. */
    val maxEventSizeKb: Int get() = maxEventSizeKib
}

/** The name the preferences mapping builds the configuration under. */
typealias SettingsParams = Configuration
