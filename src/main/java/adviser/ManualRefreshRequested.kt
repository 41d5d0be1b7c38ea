/*
 * A broadcast location-update command for the listed members. It carries the manual-refresh origin
 * and, unlike the pin-tap event, sets no refresh reason.
 */
package adviser

import com.gm.guardian.model.MessageDataProto.EventType
import app.logging2.AdviserOrigin

data class ManualRefreshRequested(val locationRequestTargets: List<String>) :
    ServiceCommandEvent(
        eventType = EventType.COMMAND,
        isBroadcast = true,
        origin = AdviserOrigin.MANUAL_REFRESH,
        commandPayload = LocationUpdateCommand(locationRequestTargets)
    )
