package tracking

import app.brilaro.Logger2
import registry.RatingDialogTracker

/** The store's rating dialog was closed: logs when (monotonic and wall-clock microseconds). */
class ActivityTask(val tracker: RatingDialogTracker, val finishedMicros: Long, val systemMicros: Long) : Runnable {
    override fun run() {
        Logger2.d("IBG-Core", "Rating dialog closed at $systemMicros us (monotonic $finishedMicros us)")
    }
}
