package app.home

import android.view.View
import com.gm.guardian.ui.home.HomeFragment
import com.google.android.gms.maps.model.LatLng

class MapLayoutCameraListener(private val fragment: HomeFragment, private val currentLocation: LatLng, private val radius: Double) : View.OnLayoutChangeListener {
    /**
     * Removes itself on the first call, so padding and the camera move happen once per
     * registration.
     */
    override fun onLayoutChange(view: View, stub: Int, ordinate: Int, initialParameters: Int, position: Int, floatX: Int, index: Int, latitude: Int, width: Int) {
        // Remove listener to avoid multiple calls
        view.removeOnLayoutChangeListener(this)

        // Set padding based on bottom sheet height
        val bottomSheetHeight = view.height
        // The bottom padding equals the view height.
        fragment.map.setPadding(0, 0, 0, bottomSheetHeight)

        // Calculate the zoom level based on the radius
        val zoomLevel = (fragment.viewModel as HomeViewModel).getZoomForDistance(radius)
        // fragment.viewModel must be a HomeViewModel, or this cast throws ClassCastException.
        fragment.animateToLocation(currentLocation, zoomLevel)
    }
}
