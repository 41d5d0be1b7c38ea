/*
 * Handles the result of subscribing a push device to a channel. Success is logged and the
 * subscription added to the stored PUSH_CHANNEL_SUBS set. Failure is logged and retried.
 */
package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import app.logging2.AdviserOrigin
import io.ably.lib.realtime.CompletionListener
import io.ably.lib.types.ErrorInfo

internal class SubscribeCallback(
    private val messenger: AblyRealtimeMessenger,
    private val channelName: String,
    private val subscription: String,
    private val retriesLeft: Int
) : CompletionListener {
    override fun onError(ex: ErrorInfo?) {
        messenger.scrutinizer.launchEvent(
            AdviserOrigin.PUSH_SUB_FAIL,
            channelName,
            listOf("${ex?.code}", "${ex?.message}")
        )
        messenger.handleAblyError(ex)
        // retriesLeft 2 allows one retry with 1. If that retry fails, the count reaches 0 and
        // retrying stops.
        val error = retriesLeft - 1
        if (error > 0) {
            messenger.subscribePushDevice(error, channelName, subscription)
        }
    }

    override fun onSuccess() {
        messenger.scrutinizer.launchEvent(AdviserOrigin.PUSH_SUB_SUCCESS, channelName)
        messenger.preferencesHelper.writeStringSet(
            "PUSH_CHANNEL_SUBS",
            messenger.preferencesHelper.readStringSet("PUSH_CHANNEL_SUBS") + subscription
        )
    }
}
