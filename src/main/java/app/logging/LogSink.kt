package app.logging

/**
 * The analytics SDK's log levels, from silent to most verbose: a message is written when the
 * configured level orders at or above the message's level.
 */
enum class LogSink {
    NONE,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE
}
