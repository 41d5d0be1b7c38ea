/*
 * Request body holding one mutable, non-null account number string.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkAccountBody(
    var accountNumber: String
)
