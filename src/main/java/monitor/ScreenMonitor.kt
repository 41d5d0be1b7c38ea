package monitor

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

/** Watches the screens for its listeners, on its own executor. */
class ScreenMonitor(@JvmField val executor: Executor) {
    @JvmField
    val listeners = CopyOnWriteArraySet<Any>()
}

/** Detaches a listener from the screen monitor once its screen's trace ended. */
class DetachTask(@JvmField val listener: Any?, @JvmField val monitor: ScreenMonitor) : Runnable {
    override fun run() {
        listener?.let { monitor.listeners.remove(it) }
    }
}
