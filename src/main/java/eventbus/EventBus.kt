package eventbus

import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's event bus: each posted event reaches every subscriber. */
object EventBus {
    @JvmField
    val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    @JvmStatic
    fun post(event: Any) {
        subscribers.forEach { it(event) }
    }
}
