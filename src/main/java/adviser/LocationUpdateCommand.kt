package adviser

import com.gm.guardian.model.MessageDataProto.CommandValue

/**
 * Targets [a, b] become "a,b"; an empty list gives an empty string.
 */
class LocationUpdateCommand(targets: List<String>) :
    CommandPayload(
        CommandValue.LOCATION_UPDATE,
        targets.joinToString(",")
    )
