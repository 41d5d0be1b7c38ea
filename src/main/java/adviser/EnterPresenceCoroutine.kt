package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import io.ably.lib.realtime.Channel
import io.ably.lib.types.AblyException

/**
 * Enters presence on this channel.
 */
fun Channel.enterPresence(channelName: String, ablyRealtimeMessenger: AblyRealtimeMessenger) {
    try {
        // Enters with no presence data. Type 0 sends asynchronous errors to the messenger's error
        // handler.
        presence.enter(null, ChannelCompletionListener(0, channelName, ablyRealtimeMessenger))
    } catch (e: AblyException) {
        // a failure to enter presence is not propagated
    }
}
