package app.rating

import registry.FeatureRegistry

/** Kind 1: the store-rating dialog is showing; the running session's timing starts now. */
class RatingDialogTask(val tracker: ActivityTracker, val callback: ActivityTrackerCallback, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1 && callback.activity.get() != null) {
            FeatureRegistry.sessionDurationTracker.shownAt = System.currentTimeMillis()
        }
    }
}
