// Stand-in for the Google Maps SDK (not served here): a marker image (kept, not drawn).
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap?, val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap, 0)

    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(null, resourceId)

    @JvmStatic
    fun defaultMarker() = BitmapDescriptor(null, 0)
}
