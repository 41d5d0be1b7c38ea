package app.recording3

/** How a running screen recording is stopped: its file deleted, kept, or kept trimmed to its end. */
enum class RecordingMode {
    STOP_DELETE,
    STOP_KEEP,
    STOP_TRIM_KEEP
}
