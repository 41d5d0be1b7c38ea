package loggers

/** How serious a log message is, from the least to the most. */
enum class Severity {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
