package transport

/** An event as it is stored and sent: name, payload, both clocks, an optional code and metadata. */
class TransportEvent(
    @JvmField val transportName: String,
    @JvmField val payload: PayloadBytes,
    @JvmField val eventMillis: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val code: Int?,
    @JvmField val metadata: Map<String, String>
)
