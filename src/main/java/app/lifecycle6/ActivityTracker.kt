package app.lifecycle6

import android.app.Activity
import com.instabug.library.Instabug
import java.lang.ref.WeakReference

/**
 * The bug SDK's view of the app's activities: the one on screen now ([currentActivity], set by the
 * activity callbacks on start and resume and cleared when it is destroyed) and the last one that
 * is not the SDK's own ([lastActivity]). Held weakly, so finished activities are not kept.
 */
class ActivityTracker private constructor() {
    var currentActivity: WeakReference<Activity>? = null
        @JvmName("getCurrentActivityRef") get
        @JvmName("setCurrentActivityRef") set

    @JvmField
    var lastActivity: WeakReference<Activity>? = null

    /** How activity events are logged: in mode 2 their creation is logged too. */
    @JvmField
    var trackingMode: Int = 0

    /** The app's activities started and not yet stopped; 0 when the app is in the background. */
    @Volatile
    var startedCount: Int = 0

    /** The reference to the current activity; clearing it forgets that activity. */
    val activityRef: WeakReference<Activity>
        get() = currentActivity ?: WeakReference(null)

    fun currentActivity(): Activity? = currentActivity?.get()

    fun getCurrentActivity(): Activity? = currentActivity()

    fun getActivity(): Activity? = currentActivity()

    fun resumedActivity(): Activity? = currentActivity()

    companion object {
        @JvmStatic
        val instance = ActivityTracker()

        @JvmStatic
        val holder: ActivityTracker
            get() = instance

        fun currentActivity(): Activity? = instance.currentActivity()

        /** Activity steps are written to the SDK log once the SDK is built. */
        @JvmStatic
        fun isDebugLogging(): Boolean = Instabug.isBuilt()

        /** Activity events are tracked once the SDK is built. */
        @JvmStatic
        fun isEventTracking(): Boolean = Instabug.isBuilt()

        /** The resumed [activity] is the screen the user visits now. */
        @JvmStatic
        fun scheduleScreenVisit(activity: Activity) {
            if (instance.currentActivity() !== activity) instance.currentActivity = WeakReference(activity)
        }
    }
}
