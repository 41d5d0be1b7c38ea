package app.pending

/** The level of a logging event that is queued until its logger is ready. */
enum class EventLevel { ERROR, WARN, INFO, DEBUG, TRACE }
