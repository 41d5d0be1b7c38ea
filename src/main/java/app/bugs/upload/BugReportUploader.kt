package app.bugs.upload

import android.content.Context
import app.bugs.BugRecord
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The bug uploader's state: whether the last request reached the server, and the bugs whose logs
 * are to be sent next (their report was accepted).
 */
object BugReportUploader {
    @Volatile
    @JvmField
    var connected = true

    @JvmField
    val logsQueue = CopyOnWriteArrayList<BugRecord>()

    @JvmStatic
    fun uploadLogs(context: Context, bug: BugRecord) {
        logsQueue.add(bug)
    }

    /** Set while the sync walks the cached bugs; clearing it stops the walk after the current bug. */
    @Volatile
    @JvmField
    var syncing = false

    @JvmField
    val attachmentsQueue = CopyOnWriteArrayList<BugRecord>()

    /** Queues a bug whose report and logs were accepted, for its attachments to be sent. */
    @JvmStatic
    fun uploadAttachments(context: Context, bug: BugRecord) {
        attachmentsQueue.add(bug)
    }
}
