package tracking

import app.brilaro.Logger2
import registry.RatingDialogTracker

/** The store's rating dialog came to the front: logs when (monotonic microseconds). */
class ResumeTask(val tracker: RatingDialogTracker, val resumedMicros: Long, val kind: Int) : Runnable {
    override fun run() {
        Logger2.d("IBG-Core", "Rating dialog resumed at $resumedMicros us (monotonic)")
    }
}
