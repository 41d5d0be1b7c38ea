package com.gallevo.sdk.core

/** What starts a trip, as the engine's startTrip receives it. */
typealias TripTrigger = DriveStartSource

/** The engine's sensor side (motion sensors and their listeners). */
typealias SensorController = ConfigHolder

/** The engine's geofence side, told about phone state changes. */
typealias GeofenceState = PhoneStateListener

/** A driver's business-hours schedule: its shift and the shift's intervals by day of week. */
typealias ShiftSchedule = DailyBusinessHoursSchedule
