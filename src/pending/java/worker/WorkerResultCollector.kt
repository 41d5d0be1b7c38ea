/*
 * Calls h and passes its result to g.i, or passes any Throwable, including cancellation, to g.j.
 */
package worker

import androidx.work.CoroutineWorker

internal suspend fun CoroutineWorker.collectResult() {
    try {
        val result = h()
        g.i(result)
    } catch (t: Throwable) {
        g.j(t)
    }
}
