package app.call

import com.gm.guardian.data.local.CallType

/**
 * Runs [fetchCtiNumber] for the given call type.
 */
internal suspend fun CallViewModel.connectCall(
    callType: CallType,
    ignorePasswordCheck: Boolean,
) = fetchCtiNumber(callType, ignorePasswordCheck)
