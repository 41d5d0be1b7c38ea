package app.report2

import app.tasks.LogEntry
import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's report-side hooks: the longest log line kept, and the app's callbacks around surveys and announcements. */
object ReportHelper {
    const val MAX_LOG_MESSAGE_LENGTH = 4096

    @JvmField val beforeShowCallbacks = CopyOnWriteArrayList<Runnable>()
    @JvmField val beforeDismissCallbacks = CopyOnWriteArrayList<Runnable>()

    @JvmStatic
    fun getMaxMessageLength(entry: LogEntry): Int = MAX_LOG_MESSAGE_LENGTH

    @JvmStatic
    fun beforeSurveyShown() = beforeShowCallbacks.forEach { it.run() }

    @JvmStatic
    fun beforeDismiss() = beforeDismissCallbacks.forEach { it.run() }
}
