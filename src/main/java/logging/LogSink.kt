package logging

/** Where log lines go, with the level each is logged at; [isLoggable] tells whether a level is kept. */
interface LogSink {
    fun isLoggable(level: LogLevel): Boolean

    fun logWithArgs(level: LogLevel, message: String, arg: Any?)

    fun logWithValue(level: LogLevel, value: Any?)

    fun logFormatted(level: LogLevel, message: String, vararg args: Any?)

    fun logWithTwoValues(level: LogLevel, message: String, first: Any?, second: Any?)
}
