package xx

import android.app.Activity
import app.lifecycle6.ActivityTracker

/** The current activity ([h].c()). */
object CurrentActivityHolder {
    @JvmField
    val h = Current()

    class Current {
        fun c(): Activity? = ActivityTracker.currentActivity()
    }
}
