package events

import transport.PayloadBytes
import transportruntime.InternalEvent

/** Builds an InternalEvent; kind is the caller's role tag. build() requires name, payload and both clocks. */
class EventBuilder(@JvmField val kind: Int) {
    @JvmField
    var metadata: MutableMap<String, String>? = null
    @JvmField
    var transportName: String? = null
    @JvmField
    var eventMillis: Long? = null
    @JvmField
    var uptimeMillis: Long? = null
    @JvmField
    var code: Int? = null
    private var payload: PayloadBytes? = null

    fun setPayload(payload: PayloadBytes) {
        this.payload = payload
    }

    fun build(): InternalEvent {
        var missing = if (transportName == null) " transportName" else ""
        if (payload == null) missing += " encodedPayload"
        if (eventMillis == null) missing += " eventMillis"
        if (uptimeMillis == null) missing += " uptimeMillis"
        if (metadata == null) missing += " autoMetadata"
        if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
        return InternalEvent(transportName!!, code, payload, eventMillis!!, uptimeMillis!!, metadata!!)
    }
}
