/*
 * Activity lifecycle callbacks that report startup phases to AppStartupManager and track started
 * activities in VisibilityManager by identity hash. With minSdk 0, create, start and resume phases
 * come from the pre/post callbacks. Otherwise start comes from onActivityStarted, and create and
 * resume are reported only when minSdk is 1. Stops are handed to VisibilityManager in both modes.
 */
package app.visibility

import android.app.Activity
import android.os.Bundle
import app.lifecycle.AppStartupManager
import app.lifecycle.VisibilityManager
import app.lifecycle4.AppProcessState
import app.lifecycle4.LifecycleEvent

@Suppress("OVERRIDE_DEPRECATION")
class ActivityVisibilityTracker(
    private val appStartupManager: AppStartupManager,
    private val visibilityManager: VisibilityManager,
    private val minSdk: Int // selects which variant of the callbacks reports startup phases
) : ChatBubbleChannel() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (minSdk == 1) {
            appStartupManager.onStartupPhase(LifecycleEvent.ACTIVITY_CREATE)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (minSdk == 0) {
            // The identity hash is the activity key, the same one onActivityStarted and
            // onActivityStopped use.
            val activityId = System.identityHashCode(activity)
            visibilityManager.activityIds.add(activityId)
        } else {
            val activityId = System.identityHashCode(activity)
            visibilityManager.activityIds.add(activityId)
        }
    }

    override fun onActivityPostResumed(activity: Activity) {
        if (minSdk == 0) {
            appStartupManager.onStartupPhase(LifecycleEvent.ACTIVITY_RESUMED)
        } else {
            // For nonzero minSdk, the callback defers to ChatBubbleChannel.
            super.onActivityPostResumed(activity)
        }
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (minSdk == 0) {
            appStartupManager.onStartupPhase(LifecycleEvent.ACTIVITY_CREATE)
        } else {
            super.onActivityPreCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityPreStarted(activity: Activity) {
        if (minSdk == 0) {
            appStartupManager.onStartupPhase(LifecycleEvent.ACTIVITY_START)
        } else {
            super.onActivityPreStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (minSdk == 1) {
            appStartupManager.onStartupPhase(LifecycleEvent.ACTIVITY_RESUMED)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (minSdk == 0) {
            val activityId = System.identityHashCode(activity)
            val started = visibilityManager.activityIds
            started.add(activityId)
            // The process is marked foreground only when this start leaves exactly one tracked id
            // and visibility is not suppressed. For example, the first activity started brings the
            // size to 1 and notifies, and a second brings it to 2 and does not.
            if (started.size == 1 && !visibilityManager.suppressed) {
                visibilityManager.processState = AppProcessState.FOREGROUND
                visibilityManager.notifyProcessState(visibilityManager.processState)
            }
        } else {
            // The start phase is reported before the visibility bookkeeping.
            appStartupManager.onStartupPhase(LifecycleEvent.ACTIVITY_START)
            val activityId = System.identityHashCode(activity)
            val started = visibilityManager.activityIds
            started.add(activityId)
            if (started.size == 1 && !visibilityManager.suppressed) {
                visibilityManager.processState = AppProcessState.FOREGROUND
                visibilityManager.notifyProcessState(visibilityManager.processState)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (minSdk == 0) {
            // The manager is also told whether the stop is part of a configuration change.
            visibilityManager.handleActivityStopped(System.identityHashCode(activity), activity.isChangingConfigurations)
        } else {
            visibilityManager.handleActivityStopped(System.identityHashCode(activity), activity.isChangingConfigurations)
        }
    }
}
