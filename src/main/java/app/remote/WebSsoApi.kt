/*
 * Declares one Retrofit GET to api/v2/websso whose Response<Void> exposes only the status and
 * headers, because any reply body is discarded.
 */
package app.remote

import com.gm.guardian.data.remote.RemoteRequestException
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface WebSsoApi {
    @GET("api/v2/websso")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun fetchWebSso(): Response<Void>
}
