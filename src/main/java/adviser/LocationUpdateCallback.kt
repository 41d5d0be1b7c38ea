/*
 * Turns each Play Services location result into a drive-update message, sent inside the
 * publisher's coroutine scope after the realtime messenger is connected and its presence
 * refreshed.
 */
package adviser

import com.gm.guardian.util.toLocationData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.launch
import realtimecore.PresenceUnknown
import realtimecore.RealtimeConnected

internal class LocationUpdateCallback(private val publisher: DriveUpdatePublisher) :
    LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        // Only the newest fix is sent. A result without one still sends an event with null
        // location.
        val lastLocation = locationResult.lastLocation?.toLocationData()
        // With no job scope on the publisher, the update is dropped.
        publisher.jobs?.launch {
            if (!publisher.messenger.isInitialized()) {
                val result = publisher.messenger.connectForCurrentUser(publisher.customerRepository)
                // Any other connect result abandons this update, and the next fix tries again.
                if (result != RealtimeConnected) return@launch
            }
            if (publisher.messenger.presenceState == PresenceUnknown) {
                publisher.messenger.refreshPresence()
            }
            publisher.updatePublishGap()
            RealtimeSendHelper.send(publisher.messenger, DriveUpdateEvent(lastLocation))
        }
    }
}
