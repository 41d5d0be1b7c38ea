package tasks

import android.app.Activity
import registry.FeatureRegistry
import registry.RatingDialogTracker

/**
 * Kind 6: an activity was created; when it is the store's rating dialog, the session notes when
 * the dialog was shown (ms), which the session end reads to tell a short session apart.
 */
class ActivityCallbackTask(val kind: Int, val tracker: RatingDialogTracker, private val activity: Activity) : Runnable {
    override fun run() {
        if (activity.javaClass.simpleName.trim() == "PlayCoreDialogWrapperActivity") {
            FeatureRegistry.sessionDurationTracker.shownAt = System.currentTimeMillis()
        }
    }
}
