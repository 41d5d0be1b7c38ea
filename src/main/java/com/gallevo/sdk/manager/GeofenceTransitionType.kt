package com.gallevo.sdk.manager

import androidx.annotation.Keep

@Keep
internal enum class GeofenceTransitionType(val value: Int) {
  EXIT(0),
  ENTRY(1),
  DWELL(2);

  companion object
}
