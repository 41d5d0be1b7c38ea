/*
 * Listens for a view's layout changes and acts according to its mode. Modes 0 and 1 run only once:
 * they pad the bottom of the HomeFragment map by the view's height and animate the camera to the
 * stored LatLng at zoom 15. Any other mode notifies a VisibleViewHost on each layout while the
 * view is visible.
 */
package app.home

import android.view.View
import app.ui.VisibleViewHost
import com.gm.guardian.ui.home.HomeFragment
import com.google.android.gms.maps.model.LatLng

class LayoutChangeHandler private constructor(private val mode: Int, private val latitude: Any, private val longitude: Any) : View.OnLayoutChangeListener {

    /**
     * Puts the fragment in latitude and the location in longitude.
     */
    constructor(fragment: HomeFragment, currentLocation: LatLng, mode: Int) : this(mode, fragment, currentLocation)

    /**
     * Puts the view in latitude and the host in longitude, using mode 2.
     */
    constructor(host: VisibleViewHost, view: View): this(2, view, host)


    override fun onLayoutChange(view: View, stub: Int, ordinate: Int, initialParameters: Int, position: Int, floatX: Int, index: Int, latitude: Int, width: Int) {

        when (mode) {
            0 -> {
                view.removeOnLayoutChangeListener(this)
                val fragment = this.latitude as HomeFragment
                fragment.map.setPadding(0, 0, 0, view.height)
                fragment.animateToLocation(longitude as LatLng, 15f)
            }

            1 -> {
                view.removeOnLayoutChangeListener(this)

                (this.latitude as HomeFragment).map.setPadding(0, 0, 0, view.height)

                (this.latitude as HomeFragment).animateToLocation(longitude as LatLng, 15f)
            }

            else -> if (((this.latitude as View).visibility == View.VISIBLE)) {
                (this.longitude as VisibleViewHost).onViewVisible(((this.latitude as View)))
            }
        }
    }
}
