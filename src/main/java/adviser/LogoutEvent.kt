/*
 * A broadcast logout command with an optional reason. The target GUIDs are joined into one
 * comma-separated payload string, so ["a","b"] becomes "a,b".
 */
package adviser

import com.gm.guardian.model.MessageDataProto.CommandValue
import com.gm.guardian.model.MessageDataProto.EventType
import com.gm.guardian.model.MessageDataProto.LogoutReason

data class LogoutEvent(
    val reason: LogoutReason?,
    val targetGuids: List<String>
) : ServiceCommandEvent(
    eventType = EventType.COMMAND,
    isBroadcast = true,
    commandPayload = SimpleCommandMessage(CommandValue.LOGOUT, targetGuids.joinToString(",")),
    logoutReason = reason
)
