package com.gm.guardian.data.remote.guardian.model.savedLocations

/**
 * Returns true if this [SavedLocationAlert] has the same alerts enabled as [alert]
 */
fun SavedLocationAlert.hasSameAlerts(alert: SavedLocationAlert) =
    this.arrivalEnabled == alert.arrivalEnabled &&
        this.departureEnabled == alert.departureEnabled
