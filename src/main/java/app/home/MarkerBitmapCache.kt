package app.home

import android.graphics.Bitmap
import android.util.LruCache

/**
 * LRU cache for map-marker bitmaps, sized in kilobytes. With [mode] 0 the values are
 * [MapMarkerBitmap]s, otherwise plain [Bitmap]s.
 */
class MarkerBitmapCache(maxSize: Int, private val mode: Int) :
    LruCache<String, Any>(maxSize) {

    /**
     * Sizes are in whole kilobytes to match maxSize, and bitmaps under 1 KB count as zero. The
     * cast throws if a value's type does not match mode.
     */
    override fun sizeOf(key: String, value: Any): Int =
        when (mode) {
            0 -> {
                (value as MapMarkerBitmap).bitmap.byteCount / 1024
            }
            else -> {
                (value as Bitmap).byteCount / 1024
            }
        }
}
