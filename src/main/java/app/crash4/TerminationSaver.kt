package app.crash4

import app.report3.InstabugSdk
import app.services.BackgroundExecutorProvider
import app.termination.CrashTermination
import app.uploads.AttachmentUploader

internal object TerminationSaver : (CrashTermination) -> Unit {

    // Called when uploads for a termination are rate limited: drops its state and deletes it.
    override fun invoke(termination: CrashTermination) {
        // The state is cleared even when no context is available, so the in-memory termination
        // always drops it.
        termination.state = null

        val context = InstabugSdk.getContext()
        // Without a context the stored termination is left in place.
        if (context != null) {
            BackgroundExecutorProvider.getTerminationStore()
            AttachmentUploader.delete(context, termination)
        }
    }
}
