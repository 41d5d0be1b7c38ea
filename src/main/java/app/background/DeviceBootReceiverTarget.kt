package app.background

import com.gm.guardian.service.UpdateMapWidgetService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

/**
 * Once the widget map has loaded, takes its snapshot; ActionHandler's onSnapshotReady puts the
 * picture on the map widgets and stops the service.
 */
class DeviceBootReceiverTarget(
    val googleMap: GoogleMap,
    val service: UpdateMapWidgetService,
    val widgetIds: IntArray,
    val mapView: MapView
) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        googleMap.snapshot(ActionHandler(6, service, widgetIds, mapView))
    }
}
