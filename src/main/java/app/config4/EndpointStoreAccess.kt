package app.config4

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.events3.EventPayload

/** The endpoint stored in [preferences]; empty values where none is stored. */
fun EndpointStore.readEndPoint(preferences: Preferences): EventPayload =
    EventPayload(preferences[EndpointKeys.beaconUrlKey] ?: "", preferences[EndpointKeys.appIdKey] ?: "")

fun EndpointStore.writeEndPoint(preferences: MutablePreferences, endpoint: EventPayload) {
    preferences[EndpointKeys.beaconUrlKey] = endpoint.url
    preferences[EndpointKeys.appIdKey] = endpoint.applicationId
}
