package com.gallevo.sdk.manager

import androidx.annotation.Keep

@Keep
enum class GeofenceTransitionType(val value: Int) {
  EXIT(0),
  ENTRY(1),
  DWELL(2);

  companion object {
    /**
     * The type of a provider's transition code (GMS and HMS both send ENTER 1, EXIT 2, DWELL 4);
     * null for no code or an unknown one.
     */
    fun toGeofenceTransitionType(transition: Int?): GeofenceTransitionType? =
        when (transition) {
          1 -> ENTRY
          2 -> EXIT
          4 -> DWELL
          else -> null
        }
  }
}
