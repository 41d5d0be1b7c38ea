package sessionmodel

/** How a session stands to the one before it: a new billable lead, stitched to it, or in the background. */
enum class V3SessionState {
    SESSION_LEAD,
    STITCHED,
    BACKGROUND_SESSION
}
