package com.gallevo.sdk.manager

/** What GeofenceManager does once its current geofence request completes. */
internal enum class PendingAction {
    NONE,
    ADD,
    REMOVE,
}
