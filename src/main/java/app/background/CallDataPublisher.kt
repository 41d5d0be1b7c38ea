/*
 * Sends one call-status event through the service's realtime messenger. publish first makes sure
 * the messenger is initialized, connecting for the current user if needed and returning silently
 * when that connect call does not report RealtimeConnected, and it then starts the messenger if no
 * start was requested yet. It then gathers the current activity type, the last known location and
 * the call data, wraps them in an event class chosen from the status, and hands the event to the
 * device snapshot publisher.
 */
package app.background

import adviser.CallEnd
import adviser.CallFail
import adviser.CallInProgress
import adviser.CallStart
import realtimecore.RealtimeConnected
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.util.toDetectedActivityType
import com.gm.guardian.util.toLocationData

/**
 * Publishes call status data to the server.
 */
class CallDataPublisher(
    private val s: ActiveCallService,
    private val status: MessageDataProto.CallStatus?
) {

    suspend fun publish() {
        // Ensure we're connected to AblyRealtime
        if (!(s.realtimeMessenger as AblyRealtimeMessenger).isInitialized()) {
            // A failed connection ends publish with nothing sent, and nothing is retried here.
            if ((s.realtimeMessenger as AblyRealtimeMessenger).connectForCurrentUser(s.customerRepository) != RealtimeConnected) {
                return
            }
        }

        // The startRequested check means start is only called when no start has been requested
        // yet, not on every publish.
        if (!(s.realtimeMessenger as AblyRealtimeMessenger).startRequested) {
            (s.realtimeMessenger as AblyRealtimeMessenger).start()
        }

        // Publish call status (using dynamic location)
        // Get activity type from the user activity provider
        val detectedActivityType =
            s.userActivityProvider.currentActivityType.toDetectedActivityType()

        // Get dynamic location data
        val locationData = s.locationProvider.getLastKnownLocation()?.let { location ->
            location.toLocationData()
        }

        val callData = s.buildCallData(status)

        // Only CONNECTING, DISCONNECTED and FAILURE get their own event classes. Any other status,
        // including CONNECTED or a null status, becomes CallInProgress, so RECONNECTING is
        // published as in progress.
        val event = when (status) {
            MessageDataProto.CallStatus.CONNECTING -> CallStart(detectedActivityType, callData, locationData)

            MessageDataProto.CallStatus.DISCONNECTED -> CallEnd(detectedActivityType, callData, locationData)

            MessageDataProto.CallStatus.FAILURE -> CallFail(detectedActivityType, callData, locationData)

            else -> CallInProgress(detectedActivityType, callData, locationData)
        }

        s.deviceSnapshotPublisher.reportDeviceSnapshot(event, false, false)
    }
}
