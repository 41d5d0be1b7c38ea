package app.logging

import java.io.IOException
import sinks.AppModule

/**
 * Utility class to provide a logger with an allowed logging level.
 *
 * @property logger The logging sink where all the logging output will be directed to
 * @property level The logging level to be used
 */
@Suppress("CyclomaticComplexMethod")
object Logger2 {
    /** The logging sink to which messages will be written */
    private val logger: AppModule = AppModule()

    /** The logging level used */
    var level = LogSink.INFO

    /**
     * Write the given message to the logging sink.
     * @param message The message to log
     * @param level The level with which to log the message
     */
    fun log(level: LogSink, message: String, tag: String?, throwable: Throwable?) {
        // All levels go to one sink; filtering happens in the public methods, not here.
        logger.log(level, message, tag, throwable)
    }

    /** Writes [message] at [level], with no tag or throwable. */
    fun log(message: String, level: LogSink) = log(level, message, null, null)

    /**
     * Warn and info never carry a tag or throwable.
     */
    fun warn(message: String) {
        // A message is written only when the configured level compares at or above the message's
        // level, so more verbose levels must order higher.
        if (level >= LogSink.WARN) log(LogSink.WARN, message, null, null)
    }

    fun trace(message: String, tag: String? = null, throwable: Throwable? = null) {
        if (level >= LogSink.TRACE) log(LogSink.TRACE, message, tag, throwable)
    }

    /**
     * Only an IOException can be attached here, unlike trace and error.
     */
    fun debug(message: String, throwable: IOException? = null) {
        if (level >= LogSink.DEBUG) log(LogSink.DEBUG, message, null, throwable)
    }

    fun info(message: String) {
        if (level >= LogSink.INFO) log(LogSink.INFO, message, null, null)
    }

    fun error(message: String, tag: String? = null, throwable: Throwable? = null) {
        if (level >= LogSink.ERROR) log(LogSink.ERROR, message, tag, throwable)
    }

    /**
     * Log a trace statement with an optional tag.
     */
    fun traceWithTag(message: String, tag: String? = null) {
        // Same as trace with no throwable.
        trace(message, tag)
    }

    fun traceLazy(messageBuilder: () -> String) {
        // This check avoids building the message; trace checks the level again.
        if (level >= LogSink.TRACE) {
            // only build the message when it will be logged
            trace(messageBuilder())
        }
    }

    /**
     * Log a debug statement with deferred construction of the message
     * so the string is only built if the current log level allows
     * the statement to be logged.
     */
    fun debugLazy(messageBuilder: () -> String) {
        if (level >= LogSink.DEBUG) {
            // only build the message when it will be logged
            debug(messageBuilder())
        }
    }
}
