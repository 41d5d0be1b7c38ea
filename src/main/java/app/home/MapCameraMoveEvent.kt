/*
 * A UI event that carries the map camera's new center coordinate and zoom level.
 */
package app.home

import com.google.android.gms.maps.model.LatLng

class MapCameraMoveEvent(
  val newCenter: LatLng,
  val zoom: Double,
) : UiEvent()
