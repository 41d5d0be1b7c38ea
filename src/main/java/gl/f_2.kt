package gl

import com.instabug.bug.internal.video.ScreenRecordingService
import java.io.File

/** SDK work whose work depends on [kind]; kind 11 stops the recorder [b] and deletes its file [c]. */
class f_2(private val kind: Int, private val b: Any?, private val c: Any?) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                (b as ScreenRecordingService.Recorder).c()
                (c as File?)?.delete()
            }
        }
    }
}
