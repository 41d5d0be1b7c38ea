package api

/** The app's listener for a trip-timestamp request (GallevoImpl.requestTripTimestamp). */
interface TripTimestampCallback
