package com.gm.guardian.data.remote.guardian.model

/**
 * An error answered by the Guardian backend: its code and message. The code maps to a
 * [GuardianErrorType] through [type].
 */
data class GuardianApiError(val code: Int, val message: String) {
    fun type(): GuardianErrorType = GuardianErrorType.typeFromStatus(code)
}
