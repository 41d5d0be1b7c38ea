/*
 * A contact with a location, name and phone, any of which may be null.
 */
package com.gm.guardian.data.remote.guardian.model.roadside

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideContact(
    val location: RoadsideContactLocation?,
    val name: String?,
    val phone: String?
)
