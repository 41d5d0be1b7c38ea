/*
 * Same shape as CameraRecenterAnimated: a ScreenStateBase carrying only a newCenter LatLng.
 */
package app.home

import com.google.android.gms.maps.model.LatLng

class CameraRecenterInstant(val newCenter: LatLng) : ScreenStateBase()
