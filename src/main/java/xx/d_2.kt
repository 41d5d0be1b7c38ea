package xx

import android.app.Activity
import app.lifecycle6.ActivityTracker

/** The project's shared helpers its callers reach under this name: the current activity ([h].c()). */
object d_2 {
    @JvmField
    val h = Current()

    class Current {
        fun c(): Activity? = ActivityTracker.currentActivity()
    }
}
