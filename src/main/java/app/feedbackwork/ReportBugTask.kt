package app.feedbackwork

import app.report3.ReportType
import com.gm.guardian.ui.feedback.FeedbackViewModel
import com.instabug.bug.BugReporting
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The body launched when a bug report is submitted from feedback: the SDK's bug report opens. */
class ReportBugTask(
    private val viewModel: FeedbackViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            BugReporting.setAttachmentTypesEnabled(true, true, true, false)
            BugReporting.show(ReportType.BUG.ordinal, 2)
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
