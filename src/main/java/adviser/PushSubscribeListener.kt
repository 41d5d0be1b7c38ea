package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import io.ably.lib.realtime.CompletionListener
import io.ably.lib.types.ErrorInfo

internal class PushSubscribeListener(
    private val messenger: AblyRealtimeMessenger,
    private val channel: String,
    private val retriesLeft: Int) : CompletionListener {
    override fun onSuccess() {
        // Set union keeps each channel once, so a repeated success leaves the stored set
        // unchanged.
        messenger.preferencesHelper.writeStringSet("PUSH_CHANNEL_SUBS", messenger.preferencesHelper.readStringSet("PUSH_CHANNEL_SUBS") + channel)
    }

    override fun onError(info: ErrorInfo?) {
        messenger.handleAblyError(info)
        // Retry while attempts remain
        if (retriesLeft - 1 > 0) {
            messenger.unsubscribePushDevice(retriesLeft - 1, channel)
        }
    }
}
