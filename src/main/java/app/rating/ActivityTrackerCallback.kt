package app.rating

import android.app.Activity
import java.lang.ref.WeakReference

/** The store-rating dialog's activity [tracker] saw, held weakly. */
class ActivityTrackerCallback(val tracker: ActivityTracker, activity: Activity) {
    val activity = WeakReference(activity)
}
