package com.gallevo.sdk.core

/** The phase of a trip a GPS usage record covers. */
enum class TripDetectionState {
    /** From the trip's start to its end. */
    inTrip,

    /** From the trip's end to the last GPS point recorded after it. */
    afterTripEnd,
}
