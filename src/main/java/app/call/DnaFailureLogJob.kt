/*
 * Writes a DNA-failure info log with the current call id, the call type, and the API error's code
 * and message. Nothing is logged when tripLogSyncer is null, and an error that is not
 * GuardianBodyResponse.Error throws on the cast.
 */
package app.call

import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.InfoLogRequest

/**
 * Logs a DNA failure with the API error's code and message.
 */
internal suspend fun CallViewModel.logDnaFailure(callType: CallType, error: GuardianBodyResponse<*>) {
    tripLogSyncer?.saveInfoLogRequest(
        InfoLogRequest().dnaFailure(
            callState.callResponse.value?.id,
            callType,
            (error as GuardianBodyResponse.Error).apiError.code,
            error.apiError.message
        )
    )
}
