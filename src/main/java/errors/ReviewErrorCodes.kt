package errors

/** The in-app review's error codes (the review library's ReviewErrorCode values): their messages and names. */
object ReviewErrorCodes {
    @JvmField
    val MESSAGES: Map<Int, String> = mapOf(
        -1 to "The Play Store app is either not installed or not the official version.",
        -2 to "Call first requestReviewFlow to get the ReviewInfo.",
        -100 to "Retry with an exponential backoff. Consider filing a bug if fails consistently."
    )

    @JvmField
    val NAMES: Map<Int, String> = mapOf(
        -1 to "PLAY_STORE_NOT_FOUND",
        -2 to "INVALID_REQUEST",
        -100 to "INTERNAL_ERROR"
    )
}
