package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import io.ably.lib.realtime.CompletionListener
import io.ably.lib.types.ErrorInfo

internal class PushSubscribeListener(
    private val messenger: AblyRealtimeMessenger,
    private val channel: String,
    private val retriesLeft: Int) : CompletionListener {
    override fun onSuccess() {
        // The device is off the channel's pushes, so the channel leaves the stored set.
        messenger.preferencesHelper.writeStringSet("PUSH_CHANNEL_SUBS", messenger.preferencesHelper.readStringSet("PUSH_CHANNEL_SUBS") - channel)
    }

    override fun onError(info: ErrorInfo?) {
        messenger.handleAblyError(info)
        // Retry while attempts remain
        if (retriesLeft - 1 > 0) {
            messenger.unsubscribePushDevice(retriesLeft - 1, channel)
        }
    }
}
