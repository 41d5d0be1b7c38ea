package app.lifecycle

import app.brilaro.Logger2 as DebugLogger
import app.lifecycle4.AppProcessState

/**
 * Whether the app is in the foreground: the tracker records the started activities (by identity
 * hash); the app is in the background until the first one starts and again once the last one stops
 * for good.
 */
class VisibilityManager {
    val activityIds = HashSet<Int>()
    var suppressed = false
    var processState = AppProcessState.BACKGROUND

    operator fun invoke(): AppProcessState = processState

    fun notifyProcessState(state: AppProcessState) {
        DebugLogger.log("dtxLifecycle", "app visibility: ${state.keyValue}")
    }

    /** A stop for a configuration change keeps the app in the foreground for the new activity. */
    fun handleActivityStopped(activityId: Int, changingConfigurations: Boolean) {
        activityIds.remove(activityId)
        if (activityIds.isEmpty() && !changingConfigurations && !suppressed) {
            processState = AppProcessState.BACKGROUND
            notifyProcessState(processState)
        }
    }
}
