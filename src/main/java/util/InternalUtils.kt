package util

import app.report2.CacheWriter
import model.Attachment

/** The crash SDK's attachment and error helpers. */
object InternalUtils {
    /** Records that [attachment] was uploaded with the report [reportId]. */
    @JvmStatic
    fun linkAttachment(attachment: Attachment, reportId: String) {
        attachment.reportId = reportId
    }

    @JvmStatic
    fun reportError(code: Int, message: String?, throwable: Throwable?) = CacheWriter.reportError(code, message, throwable)
}
