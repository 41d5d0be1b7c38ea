/*
 * Carries an optional result of type T with an optional AuthErrorType failure.
 */
package com.gm.guardian.data.remote.papi

data class AuthResponse<out T>(
    val data: T?,
    val errorType: AuthErrorType? = null
) {
    /**
     * Only errorType decides this, so a response can report an error while data is non-null.
     */
    fun hasError(): Boolean {
        return (errorType != null)
    }
}
