/*
 * Observes the set-location screen's LiveData for the fragment, picked by kind: 0 moves the map
 * camera on CameraMoved events, 1 writes a location into the search bar, and any other kind
 * applies a LocationState to the map, radius circle and search toolbar. Each handled state sets
 * circle visibility, gesture controls, isLoaded and search focus together.
 */
package app.dispatch6

import androidx.lifecycle.Observer
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import com.gm.guardian.util.ParcelableBase
import com.google.android.gms.maps.CameraUpdateFactory
import kotlin.math.roundToInt

class SetLocationObserver(val fragment: SetLocationFragment, val kind: Int) : Observer<Any?> {


    override fun onChanged(value: Any?) {
        when (kind) {
            // Skipped in LOCATION_SET so the chosen location stays in view, and before the map
            // exists, when reading it would throw.
            0 -> {
                /*render camera bounds*/
                if (value is CameraMoved && isMapReady() &&
                    fragment.viewModel.screenState.value != LocationState.LOCATION_SET
                ) {
                    // moveCamera jumps without animation to the event's centre and zoom.
                    fragment.map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            value.cameraPosition.center,
                            value.cameraPosition.zoom
                        )
                    )
                }
            }
            1 -> {
                fragment.updateSearchbarText(value as ParcelableBase)
            }
            else -> {
                // A null value matches no state and falls to the empty else branch.
                when (value as LocationState?) {
                    LocationState.SEARCH -> {
                        fragment.circle.isVisible = false
                        fragment.map.uiSettings.isAllGesturesEnabled = true
                        fragment.isLoaded = false
                        fragment.dataBinding.searchToolbar.getSearchInput().clearFocus()
                        // Only SEARCH leaves the divider focusable in touch mode; the other
                        // handled states turn it off or leave it.
                        fragment.dataBinding.searchToolbar.binding.divider.isFocusableInTouchMode = true
                    }
                    LocationState.CONFIGURING_RADIUS -> {
                        fragment.circle.isVisible = true
                        // The circle starts at the map's current centre, the point being
                        // configured.
                        fragment.circle.center = fragment.map.cameraPosition.target
                        fragment.map.uiSettings.apply {
                            isZoomControlsEnabled = false
                            isAllGesturesEnabled = false
                        }

                        // Example: a seek bar at 1000 feet gives 1000 / 3.281 = 304.8, rounded to
                        // 305 meters; in metric the progress is used as meters directly.
                        // applyImperialUnits runs before the progress is read.
                        val radius = if (fragment.useImperialUnits) {
                            fragment.applyImperialUnits()
                            /*the seek bar is in feet, the radius in meters*/
                            (fragment.seekBar.progress / 3.281).roundToInt()
                        } else {
                            fragment.seekBar.progress
                        }
                        fragment.zoomToRadius(radius)
                        fragment.isLoaded = true
                        fragment.dataBinding.searchToolbar.getSearchInput().clearFocus()
                        fragment.dataBinding.searchToolbar.binding.divider.isFocusableInTouchMode = false
                    }
                    LocationState.LOCATION_SET -> {
                        fragment.circle.isVisible = false
                        // Clears the search text and locks gestures so the set location cannot be
                        // dragged away.
                        fragment.dataBinding.searchToolbar.setSearchbarText("")
                        fragment.map.uiSettings.apply {
                            isZoomControlsEnabled = false
                            isAllGesturesEnabled = false
                        }
                        fragment.isLoaded = true
                    }
                    LocationState.SAVED_LOCATION_SELECTED -> {
                        fragment.circle.isVisible = false
                        fragment.map.uiSettings.isAllGesturesEnabled = true
                        fragment.isLoaded = false
                        fragment.dataBinding.searchToolbar.getSearchInput().clearFocus()
                        fragment.dataBinding.searchToolbar.binding.divider.isFocusableInTouchMode = false
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /*the map is a lateinit property that is only set once the map is ready*/
    private fun isMapReady(): Boolean =
        try {
            fragment.map
            true
        } catch (e: UninitializedPropertyAccessException) {
            // The map is not ready yet, so camera events are dropped rather than queued.
            false
        }
}
