package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest

/**
 * alerts is always a new list built from each element's copy(), while location holds this very
 * instance.
 */
fun SavedLocation.toRequest(): SavedLocationRequest {
    return SavedLocationRequest(
        id = this.id,
        userGuid = this.userGuid,
        type = this.type,
        name = this.name,
        address = this.address,
        latitude = this.latitude,
        longitude = this.longitude,
        radiusInMeters = this.radiusInMeters,
        alerts = this.alerts.map { it.copy() },
        location = this
    )
}
