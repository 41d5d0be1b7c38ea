/*
 * Reports a device snapshot for a drive-end event through the campaign repository, passing both
 * flags as false.
 */
package app.background

import com.gm.guardian.service.GuardianTripService
import adviser.AdviserMessage

internal suspend fun deviceSnapshotLambda(service: GuardianTripService, driveEndEvent: AdviserMessage) {
    service.campaignRepository.reportDeviceSnapshot(driveEndEvent, false, false)
}
