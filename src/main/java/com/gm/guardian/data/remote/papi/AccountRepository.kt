/*
 * Authenticates the user against the PapiService token endpoint and keeps the session held in
 * authManager up to date. Login and renewal both build a PapiAuthRequestBody, sign it with jwtUtil
 * and post it through papiService.getToken inside safeApiCall. A successful reply is a signed
 * token: its payload is decoded with Moshi and passed to authManager.updateFromResponse. Renewals
 * are serialized through tokenMutex. When MSAL is enabled, a renewal returns the stored access
 * token without any network call.
 */
package com.gm.guardian.data.remote.papi

import app.login.AuthState
import app.repository.BaseRepository
import app.repository.Error
import app.repository.Success
import auth.AuthSession
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.model.PapiAuthRequestBody
import com.gm.guardian.data.remote.model.PapiAuthResponseBody
import com.gm.guardian.data.remote.model.PapiGrantType
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.JwtSigner
import com.squareup.moshi.Moshi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

class AccountRepository(
    val authManager: AuthSession,
    private val jwtUtil: JwtSigner,
    private val moshi: Moshi,
    private val papiService: PapiService,
    private val deviceUtil: DeviceInfo,
    private val configuration: Configuration,
    private val featureFlagProvider: FeatureFlagManager
) : BaseRepository() {
    /**
     * Held for a whole renewal so that concurrent callers cannot send overlapping refresh
     * requests. The kotlinx Mutex is not reentrant, so code running under it must never call
     * renewToken again.
     */
    private val tokenMutex = Mutex()

    /**
     * Decodes the payload of the signed reply, stores it in the session and returns its access
     * token. The result is null if the payload parses to null.
     */
    private fun extractAccessToken(jwtToken: String): String? {
        val data = JwtSigner.decodePayload(jwtToken)
        val authResponse = moshi.adapter(PapiAuthResponseBody::class.java).fromJson(data)
        authManager.updateFromResponse(authResponse)
        return authResponse?.accessToken
    }

    /**
     * Scope sent with both grant types; the prod and non-prod strings hold the same four scopes in
     * a different order.
     */
    private fun getAuthScope(): String {
        return if (configuration.isProdEnv()) "sentinel msso gmoc onstar" else "sentinel gmoc onstar msso"
    }
    /**
     * Builds the bearer-grant body used for renewal, with the stored idToken as the assertion and
     * no credentials. The body is signed and then sent as text/plain.
     */
    private fun getReauthBody(idToken: String?): RequestBody {
        val requestBody = PapiAuthRequestBody(
            deviceId = deviceUtil.getAndroidId(),
            scope = getAuthScope(),
            username = null,
            password = null,
            assertion = idToken,
            grantType = PapiGrantType.BEARER.grant
        )
        val bodyStr = jwtUtil.createSignedToken(requestBody)
        return bodyStr.toRequestBody("text/plain".toMediaType())
    }
    /**
     * Password-grant counterpart of getReauthBody: it carries the credentials instead of an
     * assertion.
     */
    private fun getRequestBody(username: String?, password: String?): RequestBody {
        val requestBody = PapiAuthRequestBody(
            deviceId = deviceUtil.getAndroidId(),
            scope = getAuthScope(),
            username = username,
            password = password,
            assertion = null,
            grantType = PapiGrantType.PASSWORD.grant
        )
        val bodyStr = jwtUtil.createSignedToken(requestBody)
        return bodyStr.toRequestBody("text/plain".toMediaType())
    }

    /**
     * Stores the decoded login reply in the session and reports AUTHENTICATED whenever the body
     * was read, without checking its contents.
     */
    private fun handleSuccess(result: String): AuthState {
        val data = JwtSigner.decodePayload(result)
        val authResponse = moshi.adapter(PapiAuthResponseBody::class.java).fromJson(data)
        authManager.updateFromResponse(authResponse)
        return AuthState.AUTHENTICATED
    }

    /**
     * Maps a failed call to an error type by reading the exception message as AuthError JSON. If
     * the message is null or is not that JSON, the fallback is no_network_error for TLS handshake
     * or unknown-host failures and general_error for anything else.
     */
    fun extractAuthError(exception: Exception): AuthErrorType? {
        val jsonAdapter = moshi.adapter(AuthError::class.java)
        return try {
            val authError = jsonAdapter.fromJson(exception.message!!)
            authError?.error
        } catch (e: Exception) {
            if (exception is SSLHandshakeException || exception is UnknownHostException) {
                AuthErrorType.no_network_error
            } else {
                AuthErrorType.general_error
            }
        }
    }

    /**
     * Returns invalid_token without contacting the server when no idToken is stored; otherwise it
     * renews with one retry allowed.
     */
    suspend fun getToken(): AuthResponse<String> {
        if (!hasUserLoggedIn()) {
            return AuthResponse(null, errorType = AuthErrorType.invalid_token)
        }
        return renewToken(true)
    }

    fun hasUserLoggedIn(): Boolean {
        return !authManager.authDetails?.idToken.isNullOrEmpty()
    }

    suspend fun login(username: String?, password: String?): AuthResponse<AuthState> {
        val signResponse = getRequestBody(username, password)
        when (val result = safeApiCall { papiService.getToken(signResponse) }) {
            is Error -> {
                // A failed login also drops the stored session details.
                authManager.clearAuthDetails()
                val errType = extractAuthError(result.exception)
                return AuthResponse<AuthState>(null, errorType = errType)
            }

            is Success -> {
                return AuthResponse<AuthState>(handleSuccess(result.data!!.string()))
            }
        }
    }
    suspend fun renewToken(retry:Boolean = false): AuthResponse<String> {
        return tokenMutex.withLock { renewTokenUnlocked(retry) }
    }

    /**
     * Must only run while tokenMutex is held. It recurses into itself rather than into renewToken,
     * because locking the non-reentrant mutex again would suspend forever.
     */
    private suspend fun renewTokenUnlocked(retry: Boolean): AuthResponse<String> {
        return run {
            // With MSAL enabled, the stored access token is returned as is and no refresh request
            // is sent.
            if (isMSALEnable()) {
                return AuthResponse(authManager.authDetails?.accessToken)
            }
            // A refresh request is sent only when the session reports it needs one; otherwise the
            // cached access token is returned.
            if (authManager.isRefreshNeeded() || isMSALEnable()) {
                val signResponse = getReauthBody(authManager.authDetails?.idToken)
                when (val result = safeApiCall { papiService.getToken(signResponse) }) {
                    is Error -> {
                        val errType = extractAuthError(result.exception)
                        // Retries at most once. The first call has retry true, so any failure
                        // other than invalid_user_credentials repeats the request with retry
                        // false, and the second failure is returned. For example, general_error
                        // followed by no_network_error yields no_network_error.
                        return if(retry && errType != AuthErrorType.invalid_user_credentials){
                            renewTokenUnlocked(false)
                        }else{
                            AuthResponse(null, errorType = extractAuthError(result.exception))
                        }
                    }

                    is Success -> return AuthResponse(extractAccessToken(result.data!!.string()))
                }
            } else {
                return AuthResponse(authManager.authDetails?.accessToken)
            }
        }
    }

    /**
     * MSAL counts as enabled if either the remote feature flag or the configuration toggle is on;
     * a null flag value counts as off.
     */
    private fun isMSALEnable() = featureFlagProvider.getFeatureValue(FeatureFlag.AZUREWEBLOGIN) == true || configuration.isFeatureToggleMsalEnabled()
}
