/*
 * Enumerates vehicle kinds, including UNKNOWN and UNDEFINED catch-all values.
 */
package com.gm.guardian.data.remote.guardian.model.trips

enum class UserVehicleType{
    BICYCLE,
    BUS,
    CAR,
    FLIGHT,
    FOOT,
    MOTORCYCLE,
    TRAIN,
    OTHER,
    UNKNOWN,
    UNDEFINED
}
