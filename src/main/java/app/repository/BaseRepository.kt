/*
 * Wraps suspend Retrofit calls so subclasses get an ApiResult instead of a thrown exception or a
 * raw failed response. Each helper invokes the lambda once and maps the outcome: a successful
 * status becomes Success, any other status becomes Error holding the error body text, and any
 * thrown exception becomes Error.
 */
package app.repository

import com.gm.guardian.data.remote.RemoteRequestException
import retrofit2.Response

abstract class BaseRepository {

    suspend fun <T> safeApiCall(networkApiCall: suspend () -> Response<T>): ApiResult<T> {
        var apiResult: ApiResult<T>
        try {
            val response = networkApiCall.invoke()
            apiResult = if (response.isSuccessful) {
                // A successful response with no body yields Success(null).
                Success(response.body())
            } else {
                // A 404 whose body reads not found becomes Error wrapping that text; if there is
                // no error body, the fixed message is used.
                Error(RemoteRequestException(response.errorBody()?.bytes()?.toString(Charsets.UTF_8) ?: "Error occurred during safe Api Call"))
            }
        } catch (e: Exception) {
            apiResult = Error(e)
        }
        return apiResult
    }

    suspend fun <T> safeApiResponse(networkApiCall: suspend () -> Response<T>): ApiResult<Response<T>> {
        var apiResult: ApiResult<Response<T>>
        try {
            val response = networkApiCall.invoke()
            // A redirect (302) is handed back to the caller as a successful response
            apiResult = if (response.isSuccessful || response.code() == 302) {
                Success(response)
            } else {
                Error(RemoteRequestException(response.errorBody()?.bytes()?.toString(Charsets.UTF_8) ?: "Error occurred during safe Api Response"))
            }
        } catch (e: Exception) {
            apiResult = Error(e)
        }
        return apiResult
    }

    companion object {
        private const val LOG_TAG = "BaseRepository"
    }
}
