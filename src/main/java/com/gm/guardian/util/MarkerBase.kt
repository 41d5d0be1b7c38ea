package com.gm.guardian.util

import android.location.Location

/**
 * Ends the visit in progress at [location]; VisitManager does it when the visit geofence is left.
 * It also hears the activity changes UserActivityTracker reports (a DetectedActivity type).
 */
interface MarkerBase {
    fun endVisit(location: Location)

    fun onUserActivityChanged(activityType: Int)
}
