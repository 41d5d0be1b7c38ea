package app.report

import activity.ActivityInfo as AppActivity
import java.util.Date

/**
 * A deferred call that carries the [activity] and [date] it was made with.
 *
 * @property activity The activity passed along with the deferred call.
 * @property date The date passed along with the deferred call.
 */
class PendingActivityTask(val activity: AppActivity, val date: Date) {

    /**
     * Runs the deferred call. It always fails with a [NullPointerException].
     */
    suspend operator fun invoke(): Unit = throw NullPointerException()
}
