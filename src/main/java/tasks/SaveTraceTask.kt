package tasks

import milatia.MilaTiaHandler
import milatia.UiTrace

/** Saves a finished UI trace with its screen's handler (kind 7: an automatic trace). */
class SaveTraceTask(@JvmField val kind: Int, @JvmField val handler: MilaTiaHandler, @JvmField val trace: UiTrace) : Runnable {
    override fun run() {
        handler.savedTraces.add(trace)
    }
}
