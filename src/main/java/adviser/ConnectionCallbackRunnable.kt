package adviser

import androidx.lifecycle.Lifecycle
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger

/**
 * Adds the messenger as an observer of the lifecycle when run; both kind branches make the same call.
 */
class ConnectionCallbackRunnable(
    private val lifecycleOwner: Lifecycle,
    private val messenger: AblyRealtimeMessenger,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                lifecycleOwner.addObserver(messenger)
            }
            else -> {
                lifecycleOwner.addObserver(messenger)
            }
        }
    }
}
