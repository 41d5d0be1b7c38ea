package transport

/** How urgently an event goes out: DEFAULT, VERY_LOW or HIGHEST. */
enum class TransportPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
