package runnables

import listeners.MonitorListenerImpl

/** Tells a monitor listener of one event. */
class ListenerRunnable(@JvmField val listener: MonitorListenerImpl, @JvmField val kind: Int) : Runnable {
    override fun run() {
        listener.onEvent(kind)
    }
}
