package app.tasks

/** One line of the SDK's own log, as it is attached to reports. */
class LogEntry {
    var message: String? = null
    var level: LogLevel = LogLevel.D
    var timestamp: Long = 0L
}
