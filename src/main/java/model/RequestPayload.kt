package model

/** A request's body as built: its text and its handlers (keyed by their contract class). */
class RequestPayload(@JvmField val body: String?, @JvmField val handlers: Map<Any?, Any?>)
