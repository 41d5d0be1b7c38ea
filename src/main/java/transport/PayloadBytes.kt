package transport

/** An event's payload (its bytes and their encoding): the transport runtime's EncodedPayload. */
typealias PayloadBytes = transportruntime.EncodedPayload
