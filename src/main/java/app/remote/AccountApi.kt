/*
 * Declares a Retrofit service where each suspend method makes one HTTP call to a path relative to
 * the Retrofit base URL. Each method returns a Response, so callers read the status code and body
 * themselves; Retrofit does not throw on non-2xx replies. Request bodies are serialized by the
 * Retrofit instance's converter. The password reset flow spans separate request, verify and
 * confirm paths.
 */
package app.remote

import com.gm.guardian.data.remote.RemoteRequestException
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.EmailAddress
import com.gm.guardian.data.remote.guardian.model.PasswordResetConfirmReq
import com.gm.guardian.data.remote.guardian.model.PasswordResetResetReq
import com.gm.guardian.data.remote.guardian.model.PasswordResetResetResp
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.UserRegistration
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {
    /**
     * The country value is URL-encoded into the query string, so "US" yields
     * api/v1/bootstrap?country=US.
     */
    @GET("api/v1/bootstrap")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun fetchBootstrap(@Query("country") country: String): Response<BootstrapData>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("api/v1/iam/resetpassword/request")
    suspend fun requestPasswordReset(@Body request: PasswordResetResetReq): Response<PasswordResetResetResp>

    /**
     * This is a GET carrying three query parameters and no body, so Void means only the HTTP
     * status reports the outcome.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @GET("api/v1/iam/resetpassword/verify")
    suspend fun verifyPasswordReset(
        @Query("username") username: String,
        @Query("medium") medium: String,
        @Query("token") token: String
    ): Response<Void>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("api/v1/iam/resetpassword/confirm")
    suspend fun confirmPasswordReset(@Body request: PasswordResetConfirmReq): Response<Void>

    /**
     * Any reply body is discarded, so callers judge the email only by the HTTP status.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("api/v1/check-email")
    suspend fun checkEmail(@Body emailRequest: EmailAddress): Response<Void>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("api/v1/register")
    suspend fun register(@Body userRegistration: UserRegistration): Response<UserProfile>
}
