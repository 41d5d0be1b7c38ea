package com.gm.guardian.util

import com.gm.guardian.model.MessageDataProto.DetectedActivityType
import com.google.android.gms.location.DetectedActivity

/** The activity-recognition type (DetectedActivity) as the realtime messages carry it. */
fun Int.toDetectedActivityType(): DetectedActivityType = when (this) {
    DetectedActivity.IN_VEHICLE -> DetectedActivityType.IN_VEHICLE
    DetectedActivity.ON_BICYCLE -> DetectedActivityType.ON_BICYCLE
    DetectedActivity.ON_FOOT -> DetectedActivityType.ON_FOOT
    DetectedActivity.STILL -> DetectedActivityType.STILL
    DetectedActivity.TILTING -> DetectedActivityType.TILTING
    DetectedActivity.WALKING -> DetectedActivityType.WALKING
    DetectedActivity.RUNNING -> DetectedActivityType.RUNNING
    else -> DetectedActivityType.UNKNOWN
}
