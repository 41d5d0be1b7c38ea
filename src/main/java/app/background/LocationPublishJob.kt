/*
 * Publishes one location fix as a LocationUpdateEvent through the service's device snapshot
 * reporter, but only once the session has a GUID.
 */
package app.background

import adviser.LocationUpdateEvent
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.service.LocationUpdateService

/**
 * Coroutine job that publishes a location update event through the device snapshot publisher.
 */
class LocationPublishJob(
    private val service: LocationUpdateService,
    private val locationData: MessageDataProto.LocationData
) {

    suspend fun execute() {
        // Without a GUID, the update is dropped and the failure is reported to scrutinizer, if one
        // is set. Nothing is retried.
        if (service.authSession.getGuid() == null) {
            service.scrutinizer?.notifySysLocationFailure(
                "Failed to initialize RealtimeMessenger to publish location update"
            )
            return
        }
        val rmInstance = service.deviceSnapshotReporter
        val event = LocationUpdateEvent(locationData)
        rmInstance.reportDeviceSnapshot(event, false, false)
    }
}
