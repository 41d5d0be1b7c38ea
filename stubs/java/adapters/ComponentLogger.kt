// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here): a component's
// logger: "{}" placeholders are filled in order and the line goes to logcat at or above its level.
package adapters

import android.util.Log
import support.LogSettings

class ComponentLogger(val name: String, val settings: LogSettings, val tag: String, val minLevel: Int) {
    fun debug(format: String, vararg args: Any?) = log(Log.DEBUG, format, args)

    fun info(format: String, vararg args: Any?) = log(Log.INFO, format, args)

    fun warn(format: String, vararg args: Any?) = log(Log.WARN, format, args)

    fun error(format: String, vararg args: Any?) = log(Log.ERROR, format, args)

    private fun log(level: Int, format: String, args: Array<out Any?>) {
        if (level < minLevel) return
        val text = StringBuilder()
        var start = 0
        for (arg in args) {
            val at = format.indexOf("{}", start)
            if (at < 0) break
            text.append(format, start, at).append(arg)
            start = at + 2
        }
        text.append(format, start, format.length)
        Log.println(level, tag, text.toString())
    }
}
