package app.logging

import android.util.Log

/**
 * One named log channel: lines at or above [minLevel] go to logcat under [name]; "{}" placeholders
 * in a format are filled with the arguments in order.
 */
class LogChannel(val name: String, private val minLevel: LogLevel = LogLevel.INFO) {
    fun isEnabled(level: LogLevel): Boolean = level != LogLevel.NONE && level.ordinal >= minLevel.ordinal

    fun logMessage(level: LogLevel, message: Any?) {
        if (isEnabled(level)) Log.println(priority(level), name, message.toString())
    }

    fun logOneArg(level: LogLevel, format: String, arg: Any?) = logArgs(level, format, arg)

    fun logTwoArgs(level: LogLevel, format: String, arg1: Any?, arg2: Any?) = logArgs(level, format, arg1, arg2)

    fun logArgs(level: LogLevel, format: String, vararg args: Any?) {
        if (!isEnabled(level)) return
        val text = StringBuilder()
        var start = 0
        for (arg in args) {
            val at = format.indexOf("{}", start)
            if (at < 0) break
            text.append(format, start, at).append(arg)
            start = at + 2
        }
        text.append(format, start, format.length)
        Log.println(priority(level), name, text.toString())
    }

    private fun priority(level: LogLevel): Int = when (level) {
        LogLevel.DEBUG -> Log.DEBUG
        LogLevel.INFO -> Log.INFO
        LogLevel.WARN -> Log.WARN
        else -> Log.ERROR
    }
}
