package com.gm.guardian.data.remote.guardian.model

/**
 * Represents a network response from the Guardian backend that did not require a body to be
 * returned when the request was successful.
 */
sealed class GuardianStatusResponse {
    /**
     * One shared instance, since a bodiless success carries no data.
     */
    object Success : GuardianStatusResponse()
    /**
     * Wraps the backend error so callers branch exhaustively.
     */
    data class Error(val apiError: GuardianApiError) : GuardianStatusResponse()
}
