package bitmaps

import android.graphics.Bitmap
import android.view.View
import reactive.ValueMapper

/**
 * The last step of a capture. Kind 29 takes the views hidden for the capture with their earlier
 * visibility, gives each its visibility back and yields the captured bitmap.
 */
class BitmapFunction(@JvmField val bitmap: Bitmap?, @JvmField val kind: Int) : ValueMapper<Any?, Any?> {
    override fun apply(p0: Any?): Any? {
        (p0 as Map<*, *>?)?.forEach { (view, visibility) -> (view as View).visibility = visibility as Int }
        return bitmap
    }
}
