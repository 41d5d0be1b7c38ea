package ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The SDK's floating view over the app's screens ([target]) and the screen size it is laid out in;
 * [relayout] lays it out again after the configuration changed.
 */
class MuteController {
    var target: View? = null
    var screenWidth = 0
    var screenHeight = 0

    /** Takes the floating view off the screen. */
    fun clear() {
        target?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /** Puts the floating view back over [activity], within the new screen size. */
    fun relayout(activity: Activity, width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
        val view = target ?: return
        if (view.parent == null) (activity.window.decorView as ViewGroup).addView(view)
    }
}
