package adviser

import androidx.lifecycle.y_2
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger

/**
 * Passes the messenger to lifecycleOwner.a when run; both kind branches make the same call.
 */
class ConnectionCallbackRunnable(
    private val lifecycleOwner: y_2,
    private val messenger: AblyRealtimeMessenger,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                lifecycleOwner.a(messenger)
            }
            else -> {
                lifecycleOwner.a(messenger)
            }
        }
    }
}
