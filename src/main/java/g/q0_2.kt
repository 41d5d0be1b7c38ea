package g

import android.graphics.Typeface
import app.tasks.AppUtils

/** SDK work whose work depends on [kind]; kind 2 hands the loaded typeface [c] to the font listener [b]. */
class q0_2(private val kind: Int, private val b: Any?, private val c: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (b as AppUtils).onFontRequestSucceeded(c as Typeface)
        }
    }
}
