package app.realtime

import adviser.ChannelInfoFetcher
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The body of the realtime client's auth callback: ChannelInfoFetcher's token details (the cached
 * channel info, or a fresh fetch when it is about to expire).
 */
class FetchTokenRequest(
    private val messenger: AblyRealtimeMessenger,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Any? = {
            ChannelInfoFetcher(messenger).fetch()
        }
        @Suppress("UNCHECKED_CAST")
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
