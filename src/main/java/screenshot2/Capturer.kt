package screenshot2

import android.app.Activity
import capture.CachingManager

/** Captures a screenshot of an activity and hands the result to the callback. */
interface Capturer {
    fun capture(activity: Activity, callback: CachingManager)
}
