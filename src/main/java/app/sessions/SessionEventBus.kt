package app.sessions

import java.util.concurrent.CopyOnWriteArrayList

/** The sessions' events (e.g. whether old sessions got incidents), handed to every subscriber. */
object SessionEventBus {
    private val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    @JvmStatic
    fun subscribe(subscriber: (Any) -> Unit) {
        subscribers.add(subscriber)
    }

    @JvmStatic
    fun post(event: Any) = subscribers.forEach { it(event) }
}
