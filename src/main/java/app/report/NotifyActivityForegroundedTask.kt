package app.report

import activity.ActivityInfo as AppActivity
import io.heap.core.api.plugin.contract.Source
import java.util.Date

/**
 * A task that tells the specified [source] that the specified [activity] has
 * been foregrounded as of the specified [date].
 *
 * @property source The source to notify of the activity being foregrounded.
 * @property activity The activity being foregrounded.
 * @property date The date the activity was foregrounded.
 */
class NotifyActivityForegroundedTask(
    val source: Source,
    val activity: AppActivity,
    val date: Date
) {
    /**
     * Notifies the [source] that the specified [activity] has been foregrounded at the given
     * [date].
     */
    suspend operator fun invoke() {
        // Activity and date are fixed at construction, so a task run later still reports the
        // original activity and moment.
        source.onActivityForegrounded(activity, date)
    }
}
