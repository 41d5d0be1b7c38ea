/*
 * Immutable record of an extrapolated trip start: the extrapolated distance, the estimated start
 * latitude and longitude, and the last trip's TripInfo, with a toString that lists all four.
 */
package com.gallevo.sdk.core

data class TripStartExtrapolationDetails(
  val extrapolatedDistance: Double,
  val estimatedStartLocationLatitude: Double,
  val estimatedStartLocationLongitude: Double,
  val lastTripInfo: TripInfo
) {
    override fun toString(): String {
        return "TripStartExtrapolationDetails(" +
                "extrapolatedDistance=${extrapolatedDistance}, " +
                "estimatedStartLocationLatitude=${estimatedStartLocationLatitude}, " +
                "estimatedStartLocationLongitude=${estimatedStartLocationLongitude}, " +
                "lastTripInfo=${lastTripInfo})"
    }
}
