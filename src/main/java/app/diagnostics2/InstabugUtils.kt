package app.diagnostics2

/** Message helpers of the SDK's error reporting. */
object InstabugUtils {
    /** The message followed by the throwable's own message, e.g. "upload failed: timeout". */
    @JvmStatic
    fun concatMessage(message: String?, throwable: Throwable?): String {
        val cause = throwable?.message ?: throwable?.javaClass?.name
        return if (cause == null) message.orEmpty() else "${message.orEmpty()}: $cause"
    }

    /** The configuration's revision, or null when it has none. */
    @JvmStatic
    fun getRevision(json: org.json.JSONObject): Long? = if (json.has("revision")) json.optLong("revision") else null

    /** The SDK's own folder in the app's files, where attachments are kept; made when missing. */
    @JvmStatic
    fun getInstabugFilesDirectory(context: android.content.Context): java.io.File = TaggedHolder.getInternalInstabugDir(context)
}
