package app.tasks

/** The level of an SDK log line: verbose, debug, info, warning, error. */
enum class LogLevel { V, D, I, W, E }
