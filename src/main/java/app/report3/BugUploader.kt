package app.report3

import app.brilaro.Logger2
import app.executor.Executors2
import app.network6.Header
import app.network6.RequestBuilder
import app.network6.RequestHolder
import app.termination.CrashTermination
import model.Attachment
import java.io.File

/** Base of the SDK's uploaders: start() sends what is stored; operations run on the feature's queue. */
abstract class BugUploader {
    abstract fun start()

    /** Runs [operation] on the queue of [feature] (e.g. "CRASH"). */
    fun runOperation(operation: Runnable, feature: String) = Executors2.executeOn(Runnable { runSafely(operation, feature) }, feature)

    /** Runs [operation] here; a failure is logged with [message], not thrown. */
    fun runSafely(operation: Runnable, message: String) {
        try {
            operation.run()
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("IBG-Core", "Error while running $message", e)
        }
    }

    /** An attachment is sent only when its file is on disk. */
    fun shouldUploadAttachment(attachment: Attachment): Boolean =
        attachment.localPath?.let { File(it).exists() } == true

    /** The file can be sent as it is: an encrypted file can't be. */
    fun prepareAttachmentFile(attachment: Attachment): Boolean = !attachment.isEncrypted

    /**
     * The upload of one attachment of a crash termination (a multipart POST of its file to the
     * termination's attachments); null while the termination has no crash token.
     */
    fun createAttachmentRequest(attachment: Attachment, termination: CrashTermination): RequestHolder? {
        val token = termination.crashToken ?: return null
        val path = attachment.localPath ?: return null
        val builder = RequestBuilder()
        builder.endpoint = "/crashes/:crash_token/attachments".replace(":crash_token", token)
        builder.method = "POST"
        builder.isMultipart = true
        builder.file = File(path)
        builder.addParam(Header("metadata[file_name]", attachment.name ?: File(path).name))
        return builder.build()
    }
}
