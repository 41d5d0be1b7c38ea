package app.home

import android.view.View

/** A map-marker [view] plus the [yAnchor] used to position it on the map. */
class MapMarkerView(val view: View, val yAnchor: Float) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MapMarkerView) {
            return false
        }
        if (view != other.view) {
            return false
        }
        // compareTo makes NaN anchors equal and separates 0.0f from -0.0f, keeping equals
        // consistent with hashCode.
        return yAnchor.compareTo(other.yAnchor) == 0
    }


    override fun hashCode(): Int {
        return (view.hashCode() * 31) + yAnchor.hashCode()
    }


    override fun toString(): String {
        return "MapMarkerView(view=${view}, yAnchor=${yAnchor})"
    }
}
