package app.dispatch5

import android.app.Activity
import ep.InspectionSession
import fp.ReportDraft

/** Hands the attachments [reporter] collected to the [draft] shown on [activity]. */
class DraftAttachmentsSetter(private val kind: Int, private val reporter: InspectionSession, private val activity: Activity, private val draft: ReportDraft) : Runnable {
    override fun run() {
        draft.attachments = synchronized(reporter.attachments) { reporter.attachments.toList() }
    }
}
