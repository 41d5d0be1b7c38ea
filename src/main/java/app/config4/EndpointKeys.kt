/*
 * Typed preference keys for two stored endpoint strings.
 */
package app.config4

import prefs.PreferenceKey

object EndpointKeys {
    val appIdKey = PreferenceKey<String>("ep_app_id")
    val beaconUrlKey = PreferenceKey<String>("ep_beacon_url")
}
