/*
 * Adapts a callback-style call to a suspended coroutine: a failure resumes the continuation with
 * the IOException unless the call's q flag is set, and a response resumes it with that response.
 * Used as a cancellation handler, invoke cancels the call.
 */
package app.image

import app.okhttp.ResponseHelper
import g70.j_2
import g70.k_2
import g70.r0_2
import app.net.h_2
import kotlinx.coroutines.CancellableContinuation
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CallContinuation(val call: j_2, val continuation: CancellableContinuation<r0_2>) :
    k_2, Function1<Throwable?, Unit> {

    override fun a(call: h_2, e: IOException) {
        ResponseHelper.logFailure(call, e)
        if (!call.q) continuation.resumeWithException(e)
    }

    override fun d(call: h_2, response: r0_2) {
        ResponseHelper.logResponse(call, response)
        continuation.resume(response)
    }

    /**
     * Errors thrown while cancelling are ignored so the cancellation handler itself never throws.
     */
    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (ignored: Throwable) {
        }
    }
}
