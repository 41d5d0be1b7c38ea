package com.gallevo.sdk.core

/** The phase a GPS usage record covers (in trip, after the trip's end, a false in-detection). */
typealias TripDetectionState = DetectionEventType
