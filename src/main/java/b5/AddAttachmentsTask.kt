package b5

import android.app.Activity
import ep.InspectionSession

/** Adds [attachments] to [reporter]'s report off the main thread, then runs [then] on the screen's thread. */
class AddAttachmentsTask(
    private val reporter: InspectionSession,
    private val attachments: List<*>,
    private val activity: Activity,
    private val then: Runnable,
    private val kind: Int,
) : Runnable {
    override fun run() {
        synchronized(reporter.attachments) { reporter.attachments.addAll(attachments) }
        activity.runOnUiThread(then)
    }
}
