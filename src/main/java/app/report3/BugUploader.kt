package app.report3

import app.brilaro.Logger2
import app.executor.Executors2
import app.network6.Header
import app.network6.RequestBuilder
import app.network6.RequestHolder
import app.termination.CrashTermination
import model.Attachment
import java.io.File

/**
 * The base of the SDK's report uploaders: each runs its uploads on its feature's executor, and a
 * report's attachments go up one request each.
 */
abstract class BugUploader {
    /** Starts sending what the uploader has waiting. */
    abstract fun start()

    /** Runs [operation] on the [feature]'s upload executor; a failure is logged, not thrown. */
    fun runOperation(operation: Runnable, feature: String) {
        Executors2.getExecutor("$feature-uploader").execute { runSafely(operation, feature) }
    }

    /** Runs [operation] here; a failure is logged under the [feature]'s name, not thrown. */
    fun runSafely(operation: Runnable, feature: String) {
        try {
            operation.run()
        } catch (e: Exception) {
            Logger2.logError("IBG-Core", "Error while running $feature upload", e)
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
