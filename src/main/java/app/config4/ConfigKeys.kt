/*
 * Typed preference keys under which configuration fields are stored: three integers and one
 * string.
 */
package app.config4

import prefs.PreferenceKey

object ConfigKeys {
    val revisionKey = PreferenceKey<Int>("sc_revision")
    val maxBeaconSizeKibKey = PreferenceKey<Int>("sc_max_beacon_size_kib")
    val maxEventSizeKibKey = PreferenceKey<Int>("sc_max_event_size_kib")
    val captureKey = PreferenceKey<String>("sc_capture")
}
