package app.report

/**
 * What the app's report callback is handed while a report is made: the user attributes and log
 * lines it adds there go into the report's state.
 */
class ReportListener {
    val userAttributes = LinkedHashMap<String, String>()
    val logLines = ArrayList<String>()

    fun setUserAttribute(key: String, value: String) {
        userAttributes[key] = value
    }

    fun appendLog(line: String) {
        logLines.add(line)
    }
}
