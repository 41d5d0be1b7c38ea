/*
 * Holds an error body's code, message and guardian auth code.
 */
package com.gm.guardian.data.remote.papi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PapiApiError (
        val code: String,
        val message: String,
        val guardianAuthCode: Int
)
