package session

/**
 * The bug reporter's session: the report being filled in and whether its screen recording runs.
 * [stop] ends the recording; [clear] drops the report.
 */
class ReportSession {
    @Volatile
    @JvmField
    var report: Any? = null

    @Volatile
    @JvmField
    var recording = false

    fun stop() {
        recording = false
    }

    fun clear() {
        report = null
    }
}
