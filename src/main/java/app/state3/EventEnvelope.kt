package app.state3

import androidx.fragment.app.Fragment

/**
 * Hands the activity lifecycle steps on to the SDK screen ([baseFragment]) it wraps; for a denied
 * permission request it also carries the chain step ([task]) and the [request].
 */
class EventEnvelope private constructor(private val fragment: Fragment?, event: Any?) {
    constructor(baseFragment: Fragment) : this(baseFragment, null)

    /** For a web view's vitals: the trace processor they are reported to and the executor it runs on. */
    constructor(traceProcessor: Any, traceExecutor: Any) : this(null, null) {
        this.traceProcessor = traceProcessor
        this.traceExecutor = traceExecutor
    }

    var traceProcessor: Any? = null
        private set

    var traceExecutor: Any? = null
        private set

    /** The SDK screen this envelope wraps; an event-bus envelope has none. */
    val baseFragment: Fragment get() = fragment!!

    @JvmField
    var task: Any? = null

    @JvmField
    var request: Any? = null

    /** On the analytics SDK's event bus: the topic, what it carries, and the subscriber it is addressed to. */
    @JvmField
    var event: Any? = event

    @JvmField
    var payload: Any? = null

    @JvmField
    var subscriber: Any? = null

    companion object {
        /** A bus envelope for the topic; it carries the topic itself until a payload is set. */
        @JvmStatic
        fun of(event: Any?): EventEnvelope = EventEnvelope(null, event).also { it.payload = event }
    }
}
