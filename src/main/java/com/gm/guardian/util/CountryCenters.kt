package com.gm.guardian.util

import com.google.android.gms.maps.model.LatLng

/** Where the maps start for a country when no location is known: its geographic centre. */
val usCenter = LatLng(39.8283, -98.5795)
val canadaCenter = LatLng(56.1304, -106.3468)
val mexicoCenter = LatLng(23.6345, -102.5528)
