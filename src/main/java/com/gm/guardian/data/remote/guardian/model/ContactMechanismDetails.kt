/*
 * Holds a nullable String id and a nullable Boolean receiveNotfn for Moshi conversion.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactMechanismDetails(
    val id: String?,
    val receiveNotfn: Boolean?
)
