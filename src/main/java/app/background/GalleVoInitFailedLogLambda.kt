/*
 * Saves an info log carrying the error code of a failed initialization result, and wraps that
 * suspend call in a function object that takes a coroutine scope and continuation.
 */
package app.background

import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.service.GuardianTripService
import drive.data.StatusResult
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal suspend fun galleVoInitFailedLogLambda(service: GuardianTripService, result: StatusResult) {
    service.logHelper.saveInfoLogRequest(
            InfoLogRequest().galleVoInitFailed(result.errorCode)
    )
}

/** The coroutine body that sends galleVoInitFailedLogLambda's info log for a failed SDK setup. */
class GalleVoInitFailedLogLambda(
    private val service: GuardianTripService,
    private val result: StatusResult,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?
) : Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { galleVoInitFailedLogLambda(service, result) }
        // startCoroutineUninterceptedOrReturn runs the body on the calling thread; if it suspends
        // it returns COROUTINE_SUSPENDED and later resumes continuation, otherwise it returns the
        // result directly.
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
