package app.diagnostics5

import java.util.Calendar
import java.util.Date

/**
 * The no-argument constructor takes midnight in the default time zone of Calendar.getInstance().
 */
data class NetworkDiagnostics(
    val date: Date,
    val successCount: Int,
    val failCount: Int
) {
    // Starts at midnight of the current day with no recorded results.
    constructor() : this(
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time,
        0,
        0
    )

}
