package app.crash4

import app.brilaro.Logger2
import app.termination.CrashTermination
import app.uploads.AttachmentUploader
import java.io.IOException

/**
 * Hears the answer to a termination's state logs: once they are sent its attachments are due
 * (upload state 4) and go up next; a failure leaves the termination to be tried again.
 */
class AnrStorage(val termination: CrashTermination, val uploader: CrashTerminationUploader) :
    app.network6.ResponseCallback {
    override fun onSucceeded(response: Any?) {
        Logger2.log("IBG-CR", "Uploading logs for termination ${termination.id} succeeded")
        termination.uploadState = 4
        AttachmentUploader.update(termination)
        uploader.uploadAttachments(termination)
    }

    override fun parseResponse(response: Any?) = Unit

    override fun onFailure2(e: IOException?) {
        Logger2.logError("IBG-CR", "Uploading logs for termination ${termination.id} failed", e)
    }
}
