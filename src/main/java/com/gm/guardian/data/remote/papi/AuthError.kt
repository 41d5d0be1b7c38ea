/*
 * Holds the error type parsed from a failed authentication reply.
 */
package com.gm.guardian.data.remote.papi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthError(
    val error: AuthErrorType,
)
