package adviser

import android.util.Log
import app.home.EmerChatViewModel
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import io.ably.lib.realtime.CompletionListener
import io.ably.lib.types.ErrorInfo

/**
 * [type] 0: entering presence, [target] is the channel name, [payload] the messenger.
 * [type] 1: leaving presence, [target] is the channel, [payload] the messenger.
 * Any other [type]: [target] is the chat view model, [payload] the object that is logged.
 */
class ChannelCompletionListener(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : CompletionListener {

    /**
     * Success of presence enter or leave (types 0 and 1) is silent. Other types log the payload
     * under the view model's tag.
     */
    override fun onSuccess() {
        when (type) {
            0, 1 -> Unit
            else -> Log.d((target as EmerChatViewModel).logTag, "onSuccess:$payload")
        }
    }

    /**
     * Presence errors go to the messenger. Other types cast target to a chat view model, so any
     * other target throws ClassCastException.
     */
    override fun onError(errorInfo: ErrorInfo?) {
        when (type) {
            0, 1 -> (payload as AblyRealtimeMessenger).handleAblyError(errorInfo)
            else -> Log.d((target as EmerChatViewModel).logTag, "Error:$payload")
        }
    }
}
