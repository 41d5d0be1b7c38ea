package app.config

/** The bug report's settings the SDK sends with every report (its report options, by name). */
class ReportConfig {
    @JvmField
    val options = java.util.concurrent.ConcurrentHashMap<String, Any?>()

    fun getOptions(): Map<String, Any?> = LinkedHashMap(options)
}
