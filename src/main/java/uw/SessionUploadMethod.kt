package uw

/** The request method the session upload uses. */
object SessionUploadMethod {
    @JvmField val b: String = "POST"
}
