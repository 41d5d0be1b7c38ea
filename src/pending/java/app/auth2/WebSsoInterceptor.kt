package app.auth2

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
import com.gallevo.sdk.core.d5_2
import g70.b0_2
import g70.c0_2
import g70.m0_2
import g70.r0_2
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.text.x_2
import l70.f_2

class WebSsoInterceptor(
    private val accountRepository: AccountRepository,
    private val authManager: AuthSession,
    private val userDataManager: AccountState,
    private val deviceUtil: DeviceInfo,
    private val featureFlagProvider: FeatureFlagProvider,
    private val configuration: Configuration
) : c0_2 {
    override fun a(chain: f_2): r0_2 {
        val originalRequest: m0_2 = chain.e
        var url: b0_2 = originalRequest.a
        // v1 paths get a targetURL parameter and v2 paths get state. Both carry the encoded
        // checkout URL and a signed assertion. Other paths keep their URL.
        if (x_2.q(url.i, "v1/websso", false)) {
            // Falls back to vinlessPurchasingUrl when eligibility is null or yields no offer.
            val selectedOrPrimaryOffer =
                userDataManager.eligibility?.let { getSelectedOrPrimaryOffer(it) }
            val checkoutUrl =
                if (selectedOrPrimaryOffer != null) selectedOrPrimaryOffer.checkoutUrl
                else userDataManager.configuration.vinlessPurchasingUrl
            // Only checkoutUrl is encoded, so "a b/c" becomes "a+b%2Fc". The assertion is appended
            // as returned. The !! throws if d5_2.k gives null.
            url = d5_2.k(
                url.i + "?targetURL=" + URLEncoder.encode(
                    checkoutUrl,
                    StandardCharsets.UTF_8.toString()
                ) + "&assertion=" + authManager.createSignedAssertion()
            )!!
        } else if (x_2.q(url.i, "v2/websso", false)) {
            val selectedOrPrimaryOffer =
                userDataManager.eligibility?.let { getSelectedOrPrimaryOffer(it) }
            val checkoutUrl =
                if (selectedOrPrimaryOffer != null) selectedOrPrimaryOffer.checkoutUrl
                else userDataManager.configuration.vinlessPurchasingUrl
            url = d5_2.k(
                url.i + "?state=" + URLEncoder.encode(
                    checkoutUrl,
                    StandardCharsets.UTF_8.toString()
                ) + "&assertion=" + authManager.createSignedAssertion()
            )!!
        }
        // A null token or null data leaves authToken empty, and the header becomes "Bearer ". A
        // token that is not an AuthResponse makes the cast throw.
        var token: Any? = null
        CoroutineLauncher.lifecycleScope { token = accountRepository.getToken() }
        val authToken = (token as AuthResponse<*>?)?.data as String? ?: ""
        val builder = originalRequest.b()
        // Set on every path, whether or not url was rewritten.
        builder.a = url
        builder.a("Content-Type", "application/json")
        // A null flag value counts as off. The configuration toggle alone also adds the header.
        if (featureFlagProvider.getFeatureValue(FeatureFlag.AZUREWEBLOGIN) == true || configuration.isFeatureToggleMsalEnabled) {
            builder.a(
                "gccx-auth-token",
                "msal"
            )
        }
        builder.a(
            "Authorization",
            "Bearer $authToken"
        )
        builder.a("device-id", deviceUtil.androidId)
        val request = builder.b()
        return chain.b(request)
    }
}
