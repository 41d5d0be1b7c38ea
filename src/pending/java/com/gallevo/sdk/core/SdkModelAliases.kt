package com.gallevo.sdk.core

/** What starts a trip, as the engine's startTrip receives it. */
typealias TripTrigger = DriveStartSource

/** The engine's sensor side (motion sensors and their listeners). */
typealias SensorController = ConfigHolder

/** The engine's geofence side, told about phone state changes. */
typealias GeofenceState = PhoneStateListener

/** A driver's business-hours schedule: its shift and the shift's intervals by day of week. */
typealias ShiftSchedule = DailyBusinessHoursSchedule

/** The SDK's HTTP calls (authentication, uploads) under the name the network code uses. */
typealias HttpHelperFunctions = ApiClient

/** Names the SDK's executor threads. */
typealias NamedThreadFactory = NamedThreadFactory2

typealias ScheduledExecutor = java.util.concurrent.ScheduledThreadPoolExecutor

/** The region whose endpoints a configuration talks to. */
val drive.data.Configuration2.endPointType: com.gallevo.sdk.GallevoRegion
    get() = region
