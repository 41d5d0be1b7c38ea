package logging

/** How important a log line is, least first. */
enum class LogLevel { VERBOSE, DEBUG, INFO, WARNING, ERROR }
