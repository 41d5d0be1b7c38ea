/*
 * Adapts a Retrofit Callback to a suspended coroutine: the call's failure or response resumes the
 * CancellableContinuation it holds, either with a value or with an exception, and mode decides how
 * the response is shaped.
 */
package app.network2

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * Resumes [continuation] with the outcome of a call.
 * [mode] 0 requires a non-null body, 1 allows a null body, any other value resumes with the whole response.
 */
class CallContinuation(
    private val continuation: CancellableContinuation<Any?>,
    private val mode: Int,
) : Callback<Any?> {

    /**
     * Transport and conversion failures resume with the throwable, so the suspended caller throws
     * it.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (mode) {
            0 -> if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    // The Invocation tag is used only to name the service and method in the
                    // message, and !! throws if the request carries no such tag.
                    val invocation = call.request().tag(Invocation::class.java)!!
                    val exception = KotlinNullPointerException(
                        "Response from " + invocation.service().name + '.' + invocation.method().name +
                            " was null but response body type was declared as non-null",
                    )
                    continuation.resumeWithException(
                        exception,
                    )
                } else {
                    continuation.resume(body)
                }
            } else {
                // A non-2xx response becomes an HttpException in modes 0 and 1, and the response
                // stays available on the exception.
                continuation.resumeWithException(HttpException(response))
            }
            1 -> if (response.isSuccessful) {
                continuation.resume(response.body())
            } else {
                continuation.resumeWithException(HttpException(response))
            }
            else -> continuation.resume(response)
        }
    }
}
