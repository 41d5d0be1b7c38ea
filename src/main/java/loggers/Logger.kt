package loggers

/**
 * A logger that builds its message only when [isLoggable] lets the severity through: from a
 * format with one, two or any number of arguments, or from any object.
 */
interface Logger {
    fun isLoggable(severity: Severity): Boolean

    fun logFormatted(severity: Severity, format: String, arg: Any?)

    fun logObject(severity: Severity, message: Any?)

    fun logVarargs(severity: Severity, format: String, vararg args: Any?)

    fun logTwo(severity: Severity, format: String, arg1: Any?, arg2: Any?)
}
