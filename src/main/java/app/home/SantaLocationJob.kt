package app.home

import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The santa card's locate button: fetches santa's location for now (which also stamps the time of
 * the fetch) and hands it to the map, which marks santa there.
 */
class SantaLocationJob(
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            val response = viewModel.customerRepository.refreshGuardianTimestamp(viewModel.clock.epochSeconds())
            if (response is GuardianBodyResponse.Success<*> && response.data != null) {
                viewModel.selectedMemberEvents.postValue(response.data)
            }
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
