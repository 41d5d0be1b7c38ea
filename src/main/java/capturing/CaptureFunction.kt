package capturing

import android.util.Pair
import android.view.View
import reactive.ValueMapper
import screenshot.WindowCapture

/**
 * A step of the window capture. Kind 21 takes (canvas, views and their visibility) and hides those
 * views so they are left out of the picture; the pair is handed on unchanged.
 */
class CaptureFunction(@JvmField val capture: WindowCapture?, @JvmField val kind: Int) : ValueMapper<Any?, Any?> {
    override fun apply(p0: Any?): Any? {
        val pair = p0 as Pair<*, *>
        for (view in (pair.second as Map<*, *>).keys) {
            (view as View).visibility = View.INVISIBLE
        }
        return pair
    }
}
