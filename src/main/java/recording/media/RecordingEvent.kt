package recording.media

import android.net.Uri

// Posted on the SDK's event bus when a recording ends: where the recording is, and its status.
class RecordingEvent(val uri: Uri?, val status: Int)
