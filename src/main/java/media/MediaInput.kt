package media

/** The kind of media a picker is asked for; its MIME type filter follows from the kind. */
sealed class MediaInput

/** Images only. */
object ImageMediaInput : MediaInput()

/** Any other media: no MIME type filter. */
object OtherMediaInput : MediaInput()
