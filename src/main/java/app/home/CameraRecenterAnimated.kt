/*
 * A ScreenStateBase subtype whose only data is newCenter, the LatLng to recenter on.
 */
package app.home

import com.google.android.gms.maps.model.LatLng

class CameraRecenterAnimated(val newCenter: LatLng) : ScreenStateBase()
