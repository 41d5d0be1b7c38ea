package app.auth2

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
import com.gm.guardian.util.AppStateChecker
import com.gm.guardian.util.AppUpdateNotifier
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagProvider
import com.gm.guardian.util.IntervalSettings
import com.gm.guardian.util.LocaleUtil
import com.gallevo.sdk.core.x6_2
import device.CarrierInfo
import g70.b0_2
import g70.c0_2
import g70.k0_2
import g70.q0_2
import g70.r0_2
import g70.s0_2
import l70.f_2
import org.json.JSONObject

/**
 * Logged-in requests get auth and device headers plus error handling. Logged-out requests get only
 * client headers.
 */
internal class AuthInterceptor(
    private val context: Context,
    private val appPermissionManager: PermissionChecker,
    private val configuration: Configuration,
    private val authManager: AuthSession,
    private val guardianApiRepository: GuardianApiRepository,
    private val accountRepository: AccountRepository,
    private val appStateChecker: AppStateChecker,
    private val bootstrapUtil: AppUpdateNotifier,
    private val deviceUtil: DeviceInfo,
    private val featureFlagProvider: FeatureFlagProvider,
    private val healthCheckUtil: IntervalSettings,
    private val localeUtil: LocaleUtil
) : c0_2 {
    override fun a(chain: f_2): r0_2 {
        val originalRequest = chain.e
        val response: r0_2
        response = if (accountRepository.hasUserLoggedIn()) {
            val url: b0_2 = originalRequest.a
            var token: Any? = null
            CoroutineLauncher.lifecycleScope { token = accountRepository.getToken() }
            // This cast throws if token is neither null nor an AuthResponse.
            val authResponse = token as AuthResponse<*>?
            val authToken = if (authResponse != null) {
                // Only a response without an error and with non-null data yields a token. The cast
                // throws if data is not a String.
                if (!authResponse.hasError() && authResponse.data != null) {
                    authResponse.data as String
                } else {
                    val locServiceEnabled = appPermissionManager.hasLocationPermission()
                    // A missing errorType is treated as general_error.
                    val errorType = authResponse.errorType ?: AuthErrorType.general_error
                    var errorResponse: r0_2? = null
                    // Only types in authErrorTypes produce the synthetic 401. Any other error
                    // falls through and sends the request with an empty bearer token.
                    if (bootstrapUtil.authErrorTypes.contains(errorType)) {
                        // The bootstrap notice is sent only from the background and only with
                        // location permission.
                        if (appStateChecker.isInBackground && locServiceEnabled) {
                            bootstrapUtil.startBootstrapService(
                                context, "notify_auth_error",
                                true,
                                errorType.name
                            )
                        }
                        // The body looks like {"code":…,"message":…,"guardianAuthCode":…}, with
                        // message resolved from errorType.reason as a string resource.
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
                        val mediaType = x6_2.o("application/json; charset=utf-8")
                        val buffer = u70.f_2()
                        buffer.u0(bytes)
                        // The length is the UTF-8 byte count, so a message with non-ASCII
                        // characters still matches its body.
                        val responseBody = s0_2(mediaType, bytes.size.toLong(), buffer)
                        // Synthetic 401 response carrying the auth error details
                        val responseBuilder = q0_2()
                        responseBuilder.g = responseBody
                        responseBuilder.c = 401
                        responseBuilder.d = errorType.name
                        responseBuilder.b = k0_2.HTTP_2
                        // The attached request is a rebuilt copy of the original, without the
                        // headers added below.
                        responseBuilder.a = originalRequest.b().b()
                        errorResponse = responseBuilder.a()
                    }
                    // Returning here skips chain.b, so nothing is sent. It also skips the
                    // health-check write at the end.
                    if (errorResponse != null) return errorResponse
                    ""
                }
            } else {
                ""
            }
            val builder = originalRequest.b()
            builder.a = url
            builder.a("content-type", "application/json")
            if (featureFlagProvider.getFeatureValue(FeatureFlag.AZUREWEBLOGIN) == true
                    || configuration.isFeatureToggleMsalEnabled
            ) {
                builder.a("gccx-auth-token", "msal")
            }
            // A null guid is sent as an empty GUID header.
            builder.a("GUID", authManager.guid ?: "")
            builder.a(
                "Authorization",
                "Bearer $authToken"
            )
            // User-Agent and App-Version carry the same fixed string, for example
            // Guardian/Android/3.4.6/14 on release 14.
            builder.a(
                "User-Agent", "Guardian/Android/3.4.6/" +
                        Build.VERSION.RELEASE
            )
            builder.a(
                "App-Version", "Guardian/Android/3.4.6/" +
                        Build.VERSION.RELEASE
            )
            // Underscores become hyphens, so en_US becomes en-US.
            builder.a(
                "Accept-Language",
                localeUtil.getLocaleTag(context).replace("_", "-")
            )
            builder.a("Device-Mcc", CarrierInfo.getMcc(context))
            builder.a("device-id", deviceUtil.androidId)
            val request = builder.b()
            val actualResponse = chain.b(request)
            // A failed call from the background clears a rejected token and may notify the bootstrap service
            if (!actualResponse.c() && appStateChecker.isInBackground) {
                // Only a 401 clears the stored access token and its issue date. Other failures
                // keep them.
                if (actualResponse.d == 401) {
                    authManager.authDetails?.setAccessToken(null)
                    authManager.authDetails?.setAccessTokenIssueDate(
                        null
                    )
                }
                // The body text becomes the exception message for extractGuardianError. A null
                // body gives a null message.
                val err = Exception(actualResponse.g?.e())
                val apiError: GuardianApiError = guardianApiRepository.extractGuardianError(err)
                val locServiceEnabled = appPermissionManager.hasLocationPermission()
                // Only DEVICE_OFFBOARDED and PLAN_EXPIRED notify, and only with location
                // permission.
                if (locServiceEnabled) {
                    when (apiError.type()) {
                        GuardianErrorType.DEVICE_OFFBOARDED -> bootstrapUtil.startBootstrapService(
                            context,
                            "notify_device_offboarded",
                            true,
                            null
                        )
                        GuardianErrorType.PLAN_EXPIRED -> bootstrapUtil.startBootstrapService(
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
            // Logged out: no Authorization, GUID, App-Version or content-type headers are added.
            val builder = originalRequest.b()
            builder.a("User-Agent", "Guardian/Android/3.4.6/" + Build.VERSION.RELEASE)
            // Same condition as the logged-in branch.
            if (isMsalLoginEnabled) {
                builder.a(
                    "gccx-auth-token",
                    "msal"
                )
            }
            builder.a(
                "Accept-Language",
                localeUtil.getLocaleTag(context).replace("_", "-")
            )
            builder.a("Device-Mcc", CarrierInfo.getMcc(context))
            builder.a("device-id", deviceUtil.androidId)
            val request = builder.b()
            chain.b(request)
        }
        // Covers both branches. A synthetic 401 never reaches here because it returned earlier.
        if (response.c()) {
            healthCheckUtil.preferencesHelper.writeLong(
                "KEY_HC_LAST_API_SENT_TIME",
                response.k
            )
        }
        return response
    }

    /**
     * A null flag value counts as off. The configuration toggle alone also enables it.
     */
    val isMsalLoginEnabled: Boolean
        get() = featureFlagProvider.getFeatureValue(FeatureFlag.AZUREWEBLOGIN) == true || configuration.isFeatureToggleMsalEnabled
}
