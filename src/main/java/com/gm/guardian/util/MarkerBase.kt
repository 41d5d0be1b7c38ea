package com.gm.guardian.util

import android.location.Location

/** Ends the visit in progress at [location]; VisitManager does it when the visit geofence is left. */
interface MarkerBase {
    fun endVisit(location: Location)
}
