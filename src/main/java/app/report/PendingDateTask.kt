package app.report

import java.util.Date

/**
 * A deferred call that carries only the [date] it was made with.
 *
 * @property date The date passed along with the deferred call.
 */
class PendingDateTask(val date: Date) {

    /**
     * Runs the deferred call. It always fails with a [NullPointerException].
     */
    suspend operator fun invoke(): Unit = throw NullPointerException()
}
