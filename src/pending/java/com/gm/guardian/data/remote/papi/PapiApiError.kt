package com.gm.guardian.data.remote.papi

import q00.o_2

/**
 * All three fields are non-null, so JSON lacking or nulling any of them fails to parse.
 */
@o_2(generateAdapter = true)
data class PapiApiError (
        val code: String,
        val message: String,
        val guardianAuthCode: Int
)
