package app.background

import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.service.GuardianTripService
import drive.data.StatusResult

/**
 * Sends the result's message as an info log and does nothing else.
 */
internal suspend fun galleVoInitFailedLogLambda(service: GuardianTripService, result: StatusResult) {
    service.logHelper.sendInfoLog(
            InfoLogRequest().galleVoInitFailed(result.message)
    )
}
