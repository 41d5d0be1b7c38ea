package tracking

import app.brilaro.Logger2
import registry.RatingDialogTracker

/** Runs one piece of the rating dialog tracker's work; a failure is logged, not thrown. */
class ExecutorTask(val tracker: RatingDialogTracker, private val task: Runnable, val kind: Int) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: Exception) {
            Logger2.e("IBG-Core", "Rating dialog tracking failed", e)
        }
    }
}
