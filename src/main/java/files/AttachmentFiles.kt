package files

import model.Attachment
import java.io.File

/** The SDK's attachment files on disk. */
object AttachmentFiles {
    /** Deletes the attachment's local file, if it has one; answers whether a file was deleted. */
    @JvmStatic
    fun deleteAttachmentFile(attachment: Attachment): Boolean {
        val path = attachment.localPath ?: return false
        return File(path).delete()
    }
}
