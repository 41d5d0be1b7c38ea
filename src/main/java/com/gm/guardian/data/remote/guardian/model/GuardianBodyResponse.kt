package com.gm.guardian.data.remote.guardian.model

/**
 * A network response from the Guardian backend that carries a body when the request succeeds.
 */
sealed class GuardianBodyResponse<out T> {
    data class Success<out T>(val data: T) : GuardianBodyResponse<T>()
    data class Error(val apiError: GuardianApiError) : GuardianBodyResponse<Nothing>()
}
