package app.events4

/**
 * Posted when a sign-in finished, with the time it finished.
 */
class TimestampEvent(val timestamp: Long)
