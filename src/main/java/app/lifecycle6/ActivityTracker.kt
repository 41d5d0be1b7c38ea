package app.lifecycle6

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity the user sees now (currentActivity) and the last one that was not a theme
 * callback screen (lastActivity), kept by lifecycle.ActivityLifecycleObserver as weak references.
 */
class ActivityTracker private constructor() {
    var currentActivity: WeakReference<Activity>? = null
    var lastActivity: WeakReference<Activity>? = null

    /** The current activity, or null when none is tracked or it was collected. */
    fun getActivity(): Activity? = currentActivity?.get()

    companion object {
        @JvmStatic
        val instance = ActivityTracker()
    }
}
