/*
 * Asks the customer repository for channel info, using the ActivityInjector.isEraGlonass result,
 * the recording flag and the chat channel override. It stores the first returned channel on the
 * messenger and clears startRequested, then returns the token details.
 */
package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.ActivityInjector
import io.ably.lib.rest.Auth

internal class ChannelInfoFetcher(private val messenger: AblyRealtimeMessenger) {
    suspend fun fetch(): Auth.TokenDetails? {
        val isEraGlonass = ActivityInjector.isEraGlonass(messenger.appContext)
        val isInRecording = messenger.startRequested
        val chatChannelOverride = messenger.configuration.chatChannelOverride
        // An empty override is passed as null, so the repository sees no override.
        val channelInfo = messenger.customerRepository.getChannelInfo(
            isEraGlonass,
            messenger.appContext,
            isInRecording,
            chatChannelOverride.takeIf { it.length > 0 }
        )
        val channels = channelInfo?.channels
        if (channels != null) {
            val info = channels[0]
            if (info != null) {
                messenger.channels = info
                if (messenger.startRequested) {
                    messenger.startRequested = false
                }
            }
        }
        return channelInfo?.tokenDetails
    }
}
