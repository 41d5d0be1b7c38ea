/*
 * Decides whether a command is aimed at a given member id.
 */
package adviser

import com.gm.guardian.model.MessageDataProto.Command

fun Command.isTargetedTo(guid: String): Boolean {
    return when {
        targetGuid == null || targetGuid.trim().isEmpty() -> false
        targetGuid == "*" -> true
        // Ids are matched whole, so "ab,cd" matches "cd" but not "c".
        targetGuid.split(",").contains(guid) -> true
        else -> false
    }
}
