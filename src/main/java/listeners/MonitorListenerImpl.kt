package listeners

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/** A screen monitor's listener: the events it heard (12: its screen's trace ended), on its executor. */
class MonitorListenerImpl(@JvmField val executor: Executor) {
    @JvmField
    val events = CopyOnWriteArrayList<Int>()

    fun onEvent(kind: Int) {
        events.add(kind)
    }
}
