package adviser

import com.gm.guardian.model.MessageDataProto.EventType
import app.logging2.AdviserOrigin

/**
 * A pin-tap location command for the given members, counted as an automatic refresh.
 */
data class MemberPinSelected(val locationRequestTargets: List<String>) :
    ServiceCommandEvent(
        eventType = EventType.COMMAND,
        isBroadcast = true,
        origin = AdviserOrigin.PIN_TAP,
        commandPayload = LocationUpdateCommand(locationRequestTargets),
        refreshReason = RefreshReason.AutomaticRefresh
    )
