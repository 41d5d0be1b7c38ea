package app.auth2

import android.content.Context
import android.os.Build
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.LocaleUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The client headers of a request made without a sign-in (the HTTP client of kind 1): the same
 * User-Agent, MSAL marker, Accept-Language and device-id as AuthInterceptor's logged-out branch.
 */
class AuthHeaderInterceptor(
    private val deviceUtil: DeviceInfo,
    private val localeUtil: LocaleUtil,
    private val context: Context,
    private val configuration: Configuration
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.header("User-Agent", "Guardian/Android/3.4.6/" + Build.VERSION.RELEASE)
        if (configuration.isFeatureToggleMsalEnabled) {
            builder.header("gccx-auth-token", "msal")
        }
        builder.header("Accept-Language", localeUtil.getLocaleTag(context).replace("_", "-"))
        builder.header("device-id", deviceUtil.androidId)
        return chain.proceed(builder.build())
    }
}
