package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto.AlertData
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * Alert event for a low battery state.
 */
data class LowBatteryAlertEvent(
    override val locationData: LocationData?,
    override val alertData: AlertData?
) : AdviserMessage(
    eventType = EventType.ALERT,
    origin = AdviserOrigin.LOW_BATTERY,
    isBroadcast = true,
    isPersistent = true,
    locationData = locationData,
    alertData = alertData
)
