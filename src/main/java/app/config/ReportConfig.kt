package app.config

/** The bug report's settings the SDK sends with every report (its report options, by name). */
class ReportConfig {
    private val options = LinkedHashMap<String, Any?>()

    /** Sets one report option. */
    fun setOption(name: String, value: Any?) {
        synchronized(options) { options[name] = value }
    }

    fun getOptions(): Map<String, Any?> = synchronized(options) { LinkedHashMap(options) }
}
