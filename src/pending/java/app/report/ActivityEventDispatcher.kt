/*
 * Hands an activity, with snapshots of the registered sources and active ids and the current time,
 * to the source-callbacks executor.
 */
package app.report

import app.activity.AppActivity
import app.sorting.CaptureCallback
import java.util.Date

internal class ActivityEventDispatcher(private val owner: EnvironmentStateManager) {
    fun dispatchActivity(activity: AppActivity) {
        // The source values are copied into a new list, so the callback keeps the sources present
        // at dispatch time.
        owner.sourceCallbacksExecutor.execute(
            CaptureCallback(
                ArrayList(owner.stateStore.sourcesById.values),
                owner.stateStore.activeIds,
                activity,
                Date()
            )
        )
    }
}
