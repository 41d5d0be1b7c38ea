/*
 * Answers a command with a device snapshot: when run is called, it wraps the optional location and
 * the command in a response for the manager's snapshot publisher.
 */
package app.commands

import android.location.Location
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.toLocationData
import adviser.UserCommandResponse

internal class DeviceSnapshotJob(
    val manager: RealtimeGroupManager,
    val location: Location?,
    val command: MessageDataProto.Command
) {

    suspend fun run() {
        // This throws if the manager's deviceSnapshotPublisher was never assigned; a null location
        // yields null location data.
        manager.deviceSnapshotPublisher.reportDeviceSnapshot(
            UserCommandResponse(location?.toLocationData(), command),
            false,
            false
        )
    }
}
