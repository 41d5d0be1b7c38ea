package app.logging

/** The level of a line written to a log channel. */
enum class LogLevel { DEBUG, INFO, WARN, ERROR, NONE }
