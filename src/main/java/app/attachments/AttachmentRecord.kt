package app.attachments

/** An attachment of a sent report whose file is being deleted; [fileDeleted] once it is gone. */
class AttachmentRecord(@JvmField val localPath: String?) {
    @Volatile
    @JvmField
    var fileDeleted = false
}
