package uploads

import app.termination.CrashTermination

/** Saves a termination whose attachments are all uploaded (its state now 3). */
object AttachmentUploader {
    @JvmStatic
    fun upload(termination: CrashTermination) = app.uploads.AttachmentUploader.update(termination)
}
