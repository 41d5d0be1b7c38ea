package recording

import android.os.Handler
import android.os.Looper

// The floating button's recording state: whether it records, since when, who is told when it stops,
// and the timer that ticks while it records.
class MuteController(val timerRunnable: Runnable) {
    val handler = Handler(Looper.getMainLooper())
    var isRecording = false
    var startTime = 0L
    var callback: Any? = null
}
