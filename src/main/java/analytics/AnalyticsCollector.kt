package analytics

import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList

/** A player's analytics: each player event, stamped with the time it happened, goes to every listener added. */
class AnalyticsCollector {
    /** When an event happened: the elapsed-realtime clock (ms). */
    class EventTime(@JvmField val realtimeMs: Long)

    @JvmField
    val listeners = CopyOnWriteArrayList<(EventTime, Int, AnalyticsEvent) -> Unit>()

    fun createEventTime(): EventTime = EventTime(SystemClock.elapsedRealtime())

    /** Sends the event of kind [eventFlag] to the listeners. */
    fun send(eventTime: EventTime, eventFlag: Int, event: AnalyticsEvent) {
        listeners.forEach { it(eventTime, eventFlag, event) }
    }
}
