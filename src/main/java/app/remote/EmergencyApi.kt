/*
 * Retrofit declaration for creating an emergency call. It is a JSON POST that carries two
 * authorization header values and a CallRequest body. It returns the raw Response, so callers can
 * check status and error bodies.
 */
package app.remote

import retrofit2.Response as ApiResponse
import com.gm.guardian.data.remote.RemoteRequestException
import com.gm.guardian.data.remote.model.CallRequest
import com.gm.guardian.data.remote.model.CallResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface EmergencyApi {

    @POST("guardian/api/v1/emergency/calls")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun createCall(
        @Header("Authorization") authorization: String,
        @Header("Emergency-Authorization") emergencyToken: String,
        @Body callRequest: CallRequest,
    ): ApiResponse<CallResponse>
}
