/*
 * Reports the outcome of a message publish as two scrutinizer events. One is for the location
 * event context, keyed by the message id, and one is a push-send event keyed by suid.
 */
package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import app.logging2.AdviserOrigin
import app.logging2.LocationEvent
import io.ably.lib.realtime.CompletionListener
import io.ably.lib.types.ErrorInfo
import io.ably.lib.types.Message

internal class PublishCallback(
    private val messenger: AblyRealtimeMessenger,
    private val context: LocationEvent,
    private val event: AdviserMessage,
    mirrorToGateway: Boolean,
    private val message: Message,
    publishTool: String,
    private val suid: String
) : CompletionListener {

    /**
     * On failure, the error code and message are appended to the context's failure channels. The
     * error is then passed to the messenger's Ably error handling.
     */
    override fun onError(error: ErrorInfo?) {
        messenger.scrutinizer.launchEvent(
            context.failState, event.messageId,
            context.failureChannels + listOf("${error?.code}", error?.message)
        )
        messenger.scrutinizer.launchEvent(
            AdviserOrigin.PUSH_SEND_FAIL,
            suid,
            listOf("${error?.code}", error?.message)
        )
        message.toString()
        messenger.handleAblyError(error)
    }

    override fun onSuccess() {
        messenger.scrutinizer.launchEvent(context.successState, event.messageId, context.successChannels)
        messenger.scrutinizer.launchEvent(AdviserOrigin.PUSH_SEND_SUCCESS, suid)
        message.toString()
    }
}
