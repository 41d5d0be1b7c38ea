// Stand-in for the crash reporter's log store (Firebase Crashlytics is not served here): the lines
// the app logged in the current session, kept in memory up to [maxSize] characters.
package logs

class LogStore(private val maxSize: Int = 64 * 1024) {
    val currentLog = CurrentLog()

    fun writeToLog(timestamp: Long, message: String) = currentLog.write(timestamp, message, maxSize)

    class CurrentLog {
        private val text = StringBuilder()

        @Synchronized
        fun write(timestamp: Long, message: String, maxSize: Int) {
            text.append(timestamp).append(' ').append(message).append('\n')
            if (text.length > maxSize) text.delete(0, text.length - maxSize)
        }

        @Synchronized
        fun getLogAsString(): String? = if (text.isEmpty()) null else text.toString()
    }

    companion object {
        /** The log kept for the bug reports. */
        @JvmField
        val shared = LogStore()

        /** The bug reports' log lines as a JSON array (null when nothing was logged). */
        @JvmStatic
        fun getLogsJson(): String? =
            shared.currentLog.getLogAsString()?.let { org.json.JSONArray(it.trimEnd('\n').split('\n')).toString() }
    }
}
