/*
 * Rewrites web SSO URLs and adds auth headers to every request that passes through. A URL
 * containing v1/websso or v2/websso gets a query built from the selected or primary offer's
 * checkoutUrl, which falls back to the configured vinless purchasing URL, plus a signed assertion
 * from authManager. Every request then carries a bearer token from accountRepository, a JSON
 * content type and the device id, plus the MSAL marker when it is enabled.
 */
package app.auth2

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import app.account.AccountState
import app.brilaro.CoroutineLauncher
import auth.AuthSession
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.getSelectedOrPrimaryOffer
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.papi.AuthResponse
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagProvider
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class WebSsoInterceptor(
    private val accountRepository: AccountRepository,
    private val authManager: AuthSession,
    private val userDataManager: AccountState,
    private val deviceUtil: DeviceInfo,
    private val featureFlagProvider: FeatureFlagProvider,
    private val configuration: Configuration
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        var url: HttpUrl = originalRequest.url
        // This is a case-sensitive substring match on the whole URL. v1 puts the encoded URL in
        // targetURL, and v2 puts it in state.
        if (url.toString().contains("v1/websso", false)) {
            // When eligibility is null, or no offer is found, the configuration URL is used.
            val selectedOrPrimaryOffer =
                userDataManager.eligibility?.getSelectedOrPrimaryOffer()
            val checkoutUrl =
                if (selectedOrPrimaryOffer != null) selectedOrPrimaryOffer.checkoutUrl
                else userDataManager.configuration.vinlessPurchasingUrl
            // Only checkoutUrl is encoded, so "a b/c" becomes "a+b%2Fc". The assertion is appended
            // as returned. The !! throws if the URL does not parse.
            url = (
                url.toString() + "?targetURL=" + URLEncoder.encode(
                    checkoutUrl,
                    StandardCharsets.UTF_8.toString()
                ) + "&assertion=" + authManager.createSignedAssertion()
            ).toHttpUrlOrNull()!!
        } else if (url.toString().contains("v2/websso", false)) {
            val selectedOrPrimaryOffer =
                userDataManager.eligibility?.getSelectedOrPrimaryOffer()
            val checkoutUrl =
                if (selectedOrPrimaryOffer != null) selectedOrPrimaryOffer.checkoutUrl
                else userDataManager.configuration.vinlessPurchasingUrl
            url = (
                url.toString() + "?state=" + URLEncoder.encode(
                    checkoutUrl,
                    StandardCharsets.UTF_8.toString()
                ) + "&assertion=" + authManager.createSignedAssertion()
            ).toHttpUrlOrNull()!!
        }
        var token: Any? = null
        CoroutineLauncher.lifecycleScope { token = accountRepository.getToken() }
        // A null token, a null response or null data each give an empty bearer value. Data of a
        // type other than String throws on the cast.
        val authToken = (token as AuthResponse<*>?)?.data as String? ?: ""
        val builder = originalRequest.newBuilder()
        builder.url(url)
        builder.header("Content-Type", "application/json")
        // Unlike AuthInterceptor, this always sends Authorization and Content-Type, whether or not
        // a user is logged in.
        if (featureFlagProvider.getFeatureValue(FeatureFlag.AZUREWEBLOGIN) == true || configuration.isFeatureToggleMsalEnabled) {
            builder.header(
                "gccx-auth-token",
                "msal"
            )
        }
        builder.header(
            "Authorization",
            "Bearer $authToken"
        )
        builder.header("device-id", deviceUtil.androidId)
        val request = builder.build()
        return chain.proceed(request)
    }
}
