/*
 * Declares the Retrofit service for the token, account and logout endpoints. Each call suspends
 * and returns the raw Retrofit Response, so the HTTP status and error body are left to the caller.
 */
package app.auth3

import com.gm.guardian.data.remote.RemoteRequestException
import com.gm.guardian.data.remote.msal.model.request.MsalAuthRequestBody
import com.gm.guardian.data.remote.msal.model.response.MsalAuthResponse
import com.gm.guardian.data.remote.msal.model.response.MsalGetAccountResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface MsalAuthApi {
    @POST("api/v1/azure/token")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun requestToken(@Body data: MsalAuthRequestBody): Response<MsalAuthResponse>

    @GET("api/v1/azure/account")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getAccount(): Response<MsalGetAccountResponse>

    /**
     * With Response<Void>, the caller gets only the status and headers, and the body is null.
     */
    @POST("api/v1/azure/logout")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun logout(): Response<Void>
}
