package adviser

import app.logging2.AdviserOrigin
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LocationData

/**
 * Data event for a change of location sharing.
 */
data class PrivacyChangeEvent(
    override val locationData: LocationData?,
    val isPrivacyOn: Boolean
) : AdviserMessage (
    eventType = EventType.DATA,
    origin = AdviserOrigin.LOC_SHARING_CHANGED,
    isBroadcast = true,
    isPersistent = true,
    locationData = locationData
)
