// Stand-in for the data transport's scheduler (Google's data transport is not served here): it
// keeps each scheduled event with its delivery context, on its own executor, and tells the
// callback.
package scheduling

import transport.ScheduleCallback
import transportruntime.DeliveryContext
import transportruntime.InternalEvent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class EventScheduler(val executor: Executor = Executors.newSingleThreadExecutor()) {
    val scheduled = CopyOnWriteArrayList<Pair<DeliveryContext, InternalEvent>>()

    /** The event store events are persisted in, and the work scheduler that uploads them. */
    var eventStore: Any? = null
    var workScheduler: Any? = null

    fun schedule(context: DeliveryContext, event: InternalEvent, callback: ScheduleCallback) {
        try {
            scheduled.add(context to event)
            callback.onSchedule(null)
        } catch (e: Exception) {
            callback.onSchedule(e)
        }
    }
}
