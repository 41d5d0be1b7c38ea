package adviser

import com.gm.guardian.model.MessageDataProto.EventType
import app.logging2.AdviserOrigin

/**
 * A pin-tap location command, flagged for sentry mode and crash alerts but not senior drive.
 */
data class MemberPinSelected(val locationRequestTargets: List<String>) :
    ServiceCommandEvent(
        type = EventType.COMMAND,
        forSeniorDrive = false,
        forSentryMode = true,
        forAutomatedCrashAlert = true,
        adviserOrigin = AdviserOrigin.PIN_TAP,
        commandValue = null,
        simpleCommandMessage = LocationUpdateCommand(locationRequestTargets),
        locationRequestTargets = RefreshType.AutomaticRefresh,
        logoutReason = null,
    )
