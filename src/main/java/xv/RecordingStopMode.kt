package xv

/** How a screen recording stops: deleting it, keeping it, or keeping its last part. */
enum class RecordingStopMode { STOP_DELETE, STOP_KEEP, STOP_TRIM_KEEP }
