package callbacks

import app.events2.EventBusBase
import loggers.Severity

/** Kind 28: an error raised while an observer of [bus] took an event is logged by the bus. */
class BusAction(private val bus: EventBusBase, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (kind == 28) bus.logObject(Severity.ERROR, error)
    }
}
