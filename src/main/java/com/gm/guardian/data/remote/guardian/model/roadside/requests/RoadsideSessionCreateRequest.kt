/*
 * Request body holding a group id and a location, both required, with a generated Moshi adapter.
 */
package com.gm.guardian.data.remote.guardian.model.roadside.requests

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoadsideSessionCreateRequest(
        val groupId: Long,
        val location: RoadsideVehicleLocation
)
