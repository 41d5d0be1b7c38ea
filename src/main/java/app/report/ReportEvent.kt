package app.report

/** One event for the report: its [name] and when it happened. */
data class ReportEvent(val name: String, val timestamp: Long = System.currentTimeMillis())
