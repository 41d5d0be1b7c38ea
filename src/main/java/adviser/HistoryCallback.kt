/*
 * Handles one asynchronous page of channel history while looking for a publisher's location. On
 * success it takes the first message whose decoded data has location data, logs its coordinates
 * and passes it to the messenger as a HISTORY message. Without one, it asks the messenger for the
 * next page until pagesLeft is used up. On error it retries the same load with one fewer retry.
 * Final outcomes become scrutinizer events keyed by suid.
 */
package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.model.MessageDataProto
import app.logging2.AdviserOrigin
import io.ably.lib.types.AsyncPaginatedResult
import io.ably.lib.types.Callback
import io.ably.lib.types.ErrorInfo
import io.ably.lib.types.Message

internal class HistoryCallback(
    private val pagesLeft: Int,
    private val retriesLeft: Int,
    private val limit: Int,
    private val messenger: AblyRealtimeMessenger,
    private val publisherId: String,
    private val suid: String
) : Callback<Any?> {

    override fun onError(reason: ErrorInfo?) {
        messenger.handleAblyError(reason)
        // retriesLeft 1 gives 0: no retry, and a failure event is logged instead.
        val newRetries = retriesLeft - 1
        if (newRetries > 0)
            messenger.loadChannelHistory(suid, newRetries, publisherId, limit, pagesLeft)
        else messenger.scrutinizer.launchEvent(
            AdviserOrigin.HST_READ_LOC_FAIL, suid,
            listOf(publisherId, "${reason?.code}", reason?.message)
        )
    }

    override fun onSuccess(result: Any?) {
        val items:Array<out Message>? = (result as? AsyncPaginatedResult<*>)?.items() as Array<out Message>?
        if (items != null) {
            var messageData: MessageDataProto.MessageData? = null
            // find stops at the first match, so messageData holds that match's decoded data.
            val hasLocation = items.find {
                messageData = AblyRealtimeMessenger.decodeMessageData(it.data)
                messageData?.hasLocationData() ?: false
            }
            val locationData = messageData?.locationData
            if (hasLocation != null) {
                messenger.scrutinizer.launchEvent(
                    AdviserOrigin.HST_READ_LOC_SUCCESS, suid,
                    listOf(publisherId, "${locationData?.latitude}", "${locationData?.longitude}")
                )
                messenger.handleIncomingMessage(hasLocation, GeoMath.HISTORY)
            } else {
                // No location found on this page: go one page deeper while any depth is left
                val newDepth = pagesLeft - 1
                if (newDepth >= 0)
                    messenger.loadChannelHistory(suid, retriesLeft, publisherId, messenger.historySearchDepth, newDepth)
                else messenger.scrutinizer.launchEvent(AdviserOrigin.HST_READ_LOC_NO_HIST, suid, listOf(publisherId))
            }
        } else messenger.scrutinizer.launchEvent(AdviserOrigin.HST_READ_LOC_NO_HIST, suid, listOf(publisherId))
    }
}
