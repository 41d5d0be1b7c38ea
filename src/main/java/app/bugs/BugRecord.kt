package app.bugs

/**
 * A bug report as the uploader keeps it: its row id, the token the server gave it, where its upload
 * stands and the first connection error met while sending it.
 */
class BugRecord(@JvmField val id: String?) {
    @JvmField
    var temporaryServerToken: String? = null

    @JvmField
    var state: BugState = BugState.READY_TO_BE_SENT

    @JvmField
    var connectionError: String? = null

    /** What the user typed as the report's title. */
    @JvmField
    var title: String? = null

    /** The app's state when the report was made. */
    @JvmField
    var deviceState: state.ActivityReflection? = null

    /** The categories the user picked, in order. */
    @JvmField
    var categories: List<String>? = null

    /** When the upload was first held back for want of a connection (ms), or null. */
    @JvmField
    var connectionDelay: Long? = null

    private val attachments = java.util.concurrent.CopyOnWriteArrayList<model.Attachment>()

    fun getAttachments(): MutableList<model.Attachment> = attachments
}
