package com.gallevo.sdk.manager

import androidx.annotation.Keep

@Keep
enum class GeofenceTransitionType(val value: Int) {
  EXIT(0),
  ENTRY(1),
  DWELL(2);

  companion object {
    /**
     * The type of a breach event's transition, which the providers' helpers store as this enum's
     * value (EXIT 0, ENTRY 1, DWELL 2); null for none or an unknown one.
     */
    fun toGeofenceTransitionType(transition: Int?): GeofenceTransitionType? =
        GeofenceTransitions.toGeofenceTransitionType(transition)
  }
}
