/*
 * Asks the call repository to end the call with the given id; the result is matched, but neither
 * outcome triggers further work.
 */
package app.background

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.service.GuardianTripService

internal suspend fun endCallLambda(service: GuardianTripService, callId: Long) {
    when (val response = service.callRepository.endCall(callId)) {
        is GuardianBodyResponse.Success<*> -> {}
        is GuardianBodyResponse.Error -> {}
    }
}
