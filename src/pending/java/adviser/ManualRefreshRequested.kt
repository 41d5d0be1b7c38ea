package adviser

import com.gm.guardian.model.MessageDataProto.EventType
import app.logging2.AdviserOrigin

/**
 * A manual refresh command whose targets are carried inside the LocationUpdateCommand, not the
 * separate targets field.
 */
data class ManualRefreshRequested(val locationRequestTargets: List<String>) :
    ServiceCommandEvent(
        type = EventType.COMMAND,
        forSeniorDrive = false,
        forSentryMode = true,
        forAutomatedCrashAlert = true,
        adviserOrigin = AdviserOrigin.MANUAL_REFRESH,
        commandValue = null,
        simpleCommandMessage = LocationUpdateCommand(locationRequestTargets),
        locationRequestTargets = null,
        logoutReason = null,
    )
