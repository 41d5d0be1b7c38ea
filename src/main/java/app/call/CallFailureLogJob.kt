package app.call

import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.ui.call.CallActivity

/**
 * Logs a call failure with the current call id and call type.
 */
internal suspend fun CallActivity.logCallFailure() {
    // The call id is null when no response has arrived yet.
    callSessionHelper.saveInfoLogRequest(
        InfoLogRequest().callFailure(
            callViewModel.callState.callResponse.value?.id,
            callViewModel.callState.callType.value,
            null,
        )
    )
}
