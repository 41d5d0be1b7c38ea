package recording.media

import java.io.File

// A finished screen recording: the file it was written to.
class RecordingInfo(val file: File?)
