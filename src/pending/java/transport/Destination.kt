package transport

/** Where stored events go: a backend, at a priority, with optional extras bytes. */
class Destination(
    @JvmField val backendName: String,
    @JvmField val priority: TransportPriority,
    @JvmField val extras: ByteArray?
)
