/*
 * Finishes trip start: it ensures the realtime messenger is connected, registers the drive update
 * publisher's callback with its source, and reports a device snapshot for the current drive state.
 */
package app.background

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.service.GuardianTripService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import adviser.DriveEndEvent
import adviser.RealtimeFallbackEvent

internal suspend fun tripStartContinuation(scope: CoroutineScope, service: GuardianTripService) {
    val messenger = service.realtimeMessenger as AblyRealtimeMessenger

    // Connect first unless already initialized; any result other than the fallback event ends here
    if (messenger.isInitialized.not()) {
        val repository = service.customerRepository
        val connectionChannel = messenger.connectForCurrentUser(repository)
        if (connectionChannel != RealtimeFallbackEvent) {
            return
        }
    }

    val publisher = service.driveUpdatePublisher
    publisher.source.register(publisher.callback)

    // The snapshot is sent from the service scope, so this function returns without awaiting the
    // report.
    val driveEndEvent = DriveEndEvent(service.currentDriveState(null, null))
    service.serviceScope.launch {
        deviceSnapshotLambda(service, driveEndEvent)
    }
}
