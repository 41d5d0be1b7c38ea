/*
 * Adds auth and device headers to outgoing OkHttp requests and handles auth failures. When an
 * account is logged in, intercept fetches a token through accountRepository. A token error whose
 * type is in bootstrapUtil.authErrorTypes returns a locally built 401 instead of sending the
 * request. Otherwise the request gets the bearer token, locale, carrier and device headers and
 * proceeds; failed calls made in the background may clear the access token and start the bootstrap
 * service. Logged-out requests get a smaller header set, and any successful response stores its
 * send time.
 */
package app.auth2

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer

import android.content.Context
import android.os.Build
import app.brilaro.CoroutineLauncher
import app.onboarding2.PermissionChecker
import auth.AuthSession
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.GuardianApiError
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.AuthErrorType
import com.gm.guardian.data.remote.papi.AuthResponse
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagProvider
import com.gm.guardian.util.IntervalSettings
import com.gm.guardian.util.LocaleUtil
import app.roadside.AppUtil
import org.json.JSONObject

internal class AuthInterceptor(
    private val context: Context,
    private val appPermissionManager: PermissionChecker,
    private val configuration: Configuration,
    private val authManager: AuthSession,
    private val guardianApiRepository: GuardianApiRepository,
    private val accountRepository: AccountRepository,
    private val appStateChecker: AppBackgroundChecker,
    private val bootstrapUtil: AppUpdateNotifier,
    private val deviceUtil: DeviceInfo,
    private val featureFlagProvider: FeatureFlagProvider,
    private val healthCheckUtil: IntervalSettings,
    private val localeUtil: LocaleUtil
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response: Response
        response = if (accountRepository.hasUserLoggedIn()) {
            val url: HttpUrl = originalRequest.url
            var token: Any? = null
            // token is typed Any? and is set inside the launcher block. The cast below accepts
            // null, so if token is still null when this returns, it is treated as a missing
            // response and the bearer value is empty.
            CoroutineLauncher.lifecycleScope { token = accountRepository.getToken() }
            val authResponse = token as AuthResponse<*>?
            val authToken = if (authResponse != null) {
                // data is used only when there is no error and it is non-null. It is cast to
                // String, so a payload of any other type throws ClassCastException here.
                if (!authResponse.hasError() && authResponse.data != null) {
                    authResponse.data as String
                } else {
                    val locServiceEnabled = appPermissionManager.hasLocationPermission()
                    // A missing error type falls back to general_error, so the bootstrap check
                    // below always has a type to test.
                    val errorType = authResponse.errorType ?: AuthErrorType.general_error
                    var errorResponse: Response? = null
                    // Only error types listed by bootstrapUtil produce the synthetic 401. Any
                    // other error leaves errorResponse null, and the request continues with an
                    // empty token.
                    if (bootstrapUtil.authErrorTypes.contains(errorType)) {
                        // The service starts only when the app is in the background and location
                        // permission is granted; the 401 is returned either way.
                        if (appStateChecker.isInBackground && locServiceEnabled) {
                            AppUpdateNotifier.startBootstrapService(
                                context, "notify_auth_error",
                                true,
                                errorType.name
                            )
                        }
                        // The body has three fields, code, message and guardianAuthCode, where
                        // message is the localized string for errorType.reason.
                        val json = JSONObject("{}")
                        json.put("code", errorType.code)
                        json.put(
                            "message",
                            context.getString(
                                errorType.reason
                            )
                        )
                        json.put("guardianAuthCode", errorType.guardianAuthCode)
                        val bytes = json.toString().toByteArray(Charsets.UTF_8)
                        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                        val buffer = Buffer()
                        buffer.write(bytes)
                        // The length passed is the UTF-8 byte count rather than the character
                        // count, so the length stays right for non-ASCII messages.
                        val responseBody = buffer.asResponseBody(mediaType, bytes.size.toLong())
                        // Synthetic 401 response carrying the auth error details
                        val responseBuilder = Response.Builder()
                        responseBuilder.body(responseBody)
                        responseBuilder.code(401)
                        responseBuilder.message(errorType.name)
                        responseBuilder.protocol(Protocol.HTTP_2)
                        // OkHttp's Response.Builder.build requires a request, protocol, code and
                        // message, so each setter above is needed. The attached request is rebuilt
                        // from the original, without the headers this interceptor adds.
                        responseBuilder.request(originalRequest.newBuilder().build())
                        errorResponse = responseBuilder.build()
                    }
                    // Returning here skips chain.proceed, so nothing is sent. It also skips the
                    // health-check write at the end.
                    if (errorResponse != null) return errorResponse
                    ""
                }
            } else {
                ""
            }
            val builder = originalRequest.newBuilder()
            builder.url(url)
            builder.header("content-type", "application/json")
            // Comparing with == true makes a null flag value count as disabled.
            if (featureFlagProvider.getFeatureValue(FeatureFlag.AZUREWEBLOGIN) == true
                    || configuration.isFeatureToggleMsalEnabled
            ) {
                builder.header("gccx-auth-token", "msal")
            }
            builder.header("GUID", authManager.getGuid() ?: "")
            builder.header(
                "Authorization",
                "Bearer $authToken"
            )
            builder.header(
                "User-Agent", "Guardian/Android/3.4.6/" +
                        Build.VERSION.RELEASE
            )
            builder.header(
                "App-Version", "Guardian/Android/3.4.6/" +
                        Build.VERSION.RELEASE
            )
            // Locale tags may use underscores, so en_US becomes en-US here.
            builder.header(
                "Accept-Language",
                localeUtil.getLocaleTag(context).replace("_", "-")
            )
            builder.header("Device-Mcc", AppUtil.getCarrierCode(context))
            builder.header("device-id", deviceUtil.androidId)
            val request = builder.build()
            val actualResponse = chain.proceed(request)
            // A failed call from the background clears a rejected token and may notify the bootstrap service
            if (!actualResponse.isSuccessful && appStateChecker.isInBackground) {
                // Only a 401 clears the stored access token and its issue date; other failure
                // codes leave them in place.
                if (actualResponse.code == 401) {
                    authManager.authDetails?.accessToken = null
                    authManager.authDetails?.accessTokenIssueDate = null
                }
                // peekBody copies up to the whole body without consuming it, so the caller can
                // still read the response. A null body gives an Exception with a null message.
                val err = Exception(actualResponse.body?.let { actualResponse.peekBody(Long.MAX_VALUE).string() })
                val apiError: GuardianApiError = guardianApiRepository.extractGuardianError(err)
                val locServiceEnabled = appPermissionManager.hasLocationPermission()
                if (locServiceEnabled) {
                    // Only DEVICE_OFFBOARDED and PLAN_EXPIRED start the bootstrap service, each
                    // with its own action and no error name; other types do nothing.
                    when (apiError.type()) {
                        GuardianErrorType.DEVICE_OFFBOARDED -> AppUpdateNotifier.startBootstrapService(
                            context,
                            "notify_device_offboarded",
                            true,
                            null
                        )
                        GuardianErrorType.PLAN_EXPIRED -> AppUpdateNotifier.startBootstrapService(
                            context,
                            "notify_plan_expired",
                            true,
                            null
                        )
                        else -> {}
                    }
                }
            }
            actualResponse
        } else {
            // The logged-out branch sends no Authorization, GUID, App-Version or content-type
            // header, and it keeps the request URL as it was.
            val builder = originalRequest.newBuilder()
            builder.header("User-Agent", "Guardian/Android/3.4.6/" + Build.VERSION.RELEASE)
            if (isMsalLoginEnabled) {
                builder.header(
                    "gccx-auth-token",
                    "msal"
                )
            }
            builder.header(
                "Accept-Language",
                localeUtil.getLocaleTag(context).replace("_", "-")
            )
            builder.header("Device-Mcc", AppUtil.getCarrierCode(context))
            builder.header("device-id", deviceUtil.androidId)
            val request = builder.build()
            chain.proceed(request)
        }
        if (response.isSuccessful) {
            healthCheckUtil.preferencesHelper.writeLong(
                "KEY_HC_LAST_API_SENT_TIME",
                response.sentRequestAtMillis
            )
        }
        return response
    }

    /**
     * The condition is the same as the logged-in check: true when AZUREWEBLOGIN is exactly true or
     * when the MSAL toggle is on.
     */
    val isMsalLoginEnabled: Boolean
        get() = featureFlagProvider.getFeatureValue(FeatureFlag.AZUREWEBLOGIN) == true || configuration.isFeatureToggleMsalEnabled
}
