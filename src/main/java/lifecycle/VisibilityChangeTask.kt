package lifecycle

import java.util.Date

/** Tells the analytics sources the app went to the foreground (kind 0) or the background (kind 1) at [date]. */
class VisibilityChangeTask(val sources: List<Any?>, val sourceKeys: Set<String>, val date: Date, val kind: Int) : Runnable {
    override fun run() {
        sources.filterIsInstance<VisibilityListener>().forEach {
            if (kind == 0) it.onForeground(date) else it.onBackground(date)
        }
    }

    /** A source told of visibility changes. */
    interface VisibilityListener {
        fun onForeground(date: Date)

        fun onBackground(date: Date)
    }
}
