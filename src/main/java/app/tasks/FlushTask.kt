package app.tasks

import app.tracking.DeferredTrigger

/**
 * Posted at the front of the main queue when a capture trigger is requested (kind 1): when it runs,
 * the pending triggers and the views marked as changed programmatically are cleared, so the next
 * interaction is captured again.
 */
class FlushTask(val kind: Int) : Runnable {
    override fun run() {
        DeferredTrigger.pendingKinds.clear()
        DeferredTrigger.programmaticViews.clear()
    }
}
