package update

import java.util.concurrent.CopyOnWriteArraySet

/** The listeners of the app-update install status. */
class ListenerRegistry {
    private val listeners = CopyOnWriteArraySet<Any>()

    fun register(listener: Any) {
        listeners.add(listener)
    }

    fun unregister(listener: Any) {
        listeners.remove(listener)
    }

    fun notify(status: Any, deliver: (Any, Any) -> Unit) {
        listeners.forEach { deliver(it, status) }
    }
}
