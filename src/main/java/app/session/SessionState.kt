package app.session

/** Which request bodies the network logs may copy: no multipart bodies, and none over 1 MB. */
object SessionState {
    private const val MAX_BODY_SIZE = 1048576L

    @JvmStatic
    fun isMultipart(contentType: String): Boolean = contentType.startsWith("multipart/", ignoreCase = true)

    @JvmStatic
    fun isWithinSizeLimit(size: Long): Boolean = size <= MAX_BODY_SIZE
}
