package model

/**
 * A file attached to a report: its database row id, file name, local path, whether the file on
 * disk is encrypted, and the id of the report it was uploaded with.
 */
open class Attachment {
    @JvmField
    var id: Long = -1

    @JvmField
    var name: String? = null

    @JvmField
    var localPath: String? = null

    var isEncrypted: Boolean = false

    @JvmField
    var reportId: String? = null

    /** What the file is to the report (see app.state.AttachmentType). */
    @JvmField
    var type: String? = null
}
