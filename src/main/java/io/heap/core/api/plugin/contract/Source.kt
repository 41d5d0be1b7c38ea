package io.heap.core.api.plugin.contract

import activity.ActivityInfo
import io.heap.core.Options
import java.util.Date
import report.ReportOwner

/**
 * A source of events that Heap.addSource registers, known by its name, and told of the
 * recording's, application's, session's and activities' changes.
 */
interface Source {
    val name: String

    suspend fun activePageview(pageview: String, timestamp: Date): Any?

    suspend fun reissuePageview(source: ReportOwner?, pageview: String?, timestamp: Date?): Any?

    suspend fun onStartRecording(options: Options?)

    suspend fun onStopRecording()

    suspend fun onApplicationForegrounded(timestamp: Date)

    suspend fun onApplicationBackgrounded(timestamp: Date)

    suspend fun onSessionStart(sessionId: String?, timestamp: Date?, sessionIdForcedOnCurrentPage: Boolean)

    suspend fun onActivityForegrounded(info: ActivityInfo?, timestamp: Date?)
}
