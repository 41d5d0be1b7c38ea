/*
 * Pairs a marker bitmap with its vertical anchor and gives it value equality, with a hash code
 * that agrees with it.
 */
package app.home

import android.graphics.Bitmap

/** A map-marker [bitmap] plus the [yAnchor] used to position it on the map. */
class MapMarkerBitmap(val bitmap: Bitmap, val yAnchor: Float) {


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MapMarkerBitmap) {
            return false
        }
        if (bitmap != other.bitmap) {
            return false
        }
        // compareTo is used instead of == so that NaN matches NaN and 0.0f differs from -0.0f, in
        // line with Float.hashCode.
        return yAnchor.compareTo(other.yAnchor) == 0
    }


    override fun hashCode(): Int {
        return (bitmap.hashCode() * 31) + yAnchor.hashCode()
    }


    override fun toString(): String {
        return "MapMarkerBitmap(bitmap=${bitmap}, yAnchor=${yAnchor})"
    }
}
