/*
 * Wraps a required list of contact mechanism details for JSON.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchContactMechanisms(
    val contactMechanismDetails: List<ContactMechanismDetails>
)
