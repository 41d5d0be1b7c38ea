package api

/** The app's listener for a trip-timestamp request (GallevoImpl.requestTripTimestamp). */
interface TripTimestampCallback {
    /** The start timestamp of the trip that covers the requested time, or null when none does. */
    fun onTripTimestamp(tripTimestamp: Long?)
}
