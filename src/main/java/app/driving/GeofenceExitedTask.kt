/*
 * Passes a geofence exit to the receiver's helper as an EXITED event with the triggering geofences
 * and location; it throws if the event lacks either.
 */
package app.driving

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationEventType
import com.gm.guardian.receiver.GeofenceBroadcastReceiver
import com.google.android.gms.location.GeofencingEvent

suspend fun geofenceExitedTask(receiver: GeofenceBroadcastReceiver, id: String, geofencingEvent: GeofencingEvent) {
    receiver.helper.onGeofenceTransition(
        id,
        SavedLocationEventType.EXITED,
        geofencingEvent.triggeringGeofences!!,
        geofencingEvent.triggeringLocation!!)
}
