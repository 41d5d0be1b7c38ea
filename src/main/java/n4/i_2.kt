// Stand-in for media3's forwarded DRM-session-acquired task (obfuscated name; it reads the project's
// forwarder, so it waits in pending with it): hands the event with
// its state to the media source list's listener.
package n4

import android.util.Pair
import app.feedback.d0_2

class i_2(private val forwarder: Any?, private val pair: Pair<Int, d0_2?>, private val state: Int, private val kind: Int) : Runnable {
    override fun run() {
        (((forwarder as app.pipeline.PipelineHandler).secondary) as r4.d1_2).h.u(pair.first, pair.second, state)
    }
}
