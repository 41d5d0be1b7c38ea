package app.events4

/**
 * Posted when a sign-in starts, with the time it started.
 */
class LoginStartedEvent(val timestamp: Long)
