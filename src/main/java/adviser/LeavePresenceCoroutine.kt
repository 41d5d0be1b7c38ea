package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import io.ably.lib.realtime.Channel
import io.ably.lib.types.AblyException

/**
 * Leaves presence on this channel.
 */
fun Channel.leavePresence(channelName: String, ablyRealtimeMessenger: AblyRealtimeMessenger) {
    try {
        // Type 1 passes the channel itself as target. Errors still go to the messenger.
        presence.leave(ChannelCompletionListener(1, this, ablyRealtimeMessenger)) }
    catch (e: AblyException) {
        // a failure to leave presence is not propagated
    }
}
