/*
 * Builds OkHttp clients that can pin certificates, one variant per kind, all reading the pinning
 * switch from a Configuration resolved first. Kind 0 leads with an AuthInterceptor and sets
 * 60-second timeouts; kind 1 leads with a DeviceIdInterceptor and any other kind with a
 * WebSsoInterceptor, and both of those turn off following of HTTP and HTTPS redirects. The four
 * interceptor providers carry different types per kind, so wiring must match the kind or a cast
 * throws ClassCastException.
 */
package app.injection

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import dagger.internal.Factory
import javax.inject.Provider

import app.auth2.AuthInterceptor
import app.auth2.DeviceIdInterceptor
import app.auth2.WebSsoInterceptor
import app.compat.AppUtils
import com.gm.guardian.data.local.Configuration
import java.util.concurrent.TimeUnit

class PinnedHttpClientProvider(
    val module: AppUtils,
    val configurationProvider: Provider<*>,
    val interceptorProvider: Provider<*>,
    val customLoggingProvider: Provider<*>,
    val networkLogProvider: Provider<*>,
    val chuckerProvider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    private fun createPinnedHttpClient(): OkHttpClient {
        val configuration = configurationProvider.get() as Configuration

        return when (kind) {
            0 -> {
                val authInterceptor = interceptorProvider.get() as AuthInterceptor
                val customLogger = customLoggingProvider.get() as Interceptor
                val networkLogInterceptor = networkLogProvider.get() as Interceptor
                val chuckerInterceptor = chuckerProvider.get() as Interceptor

                // The pinner is created on every build; only whether it is attached depends on the
                // configuration flag below.
                val certPinner = AppUtils.createCertificatePinner()
                val builder = OkHttpClient.Builder()
                // AuthInterceptor is added first, so the other two interceptors see each request
                // as AuthInterceptor passed it on.
                builder.addInterceptor(authInterceptor)
                builder.addInterceptor(customLogger)
                builder.addInterceptor(networkLogInterceptor)
                builder.connectTimeout(60L, TimeUnit.SECONDS)
                builder.readTimeout(60L, TimeUnit.SECONDS)
                // With the flag off only the platform's normal certificate checks apply; with it
                // on, a server chain that matches none of the pins fails the handshake with
                // SSLPeerUnverifiedException.
                if (configuration.certPinningEnabled()) {
                    builder.certificatePinner(certPinner)
                }
                builder.build()
            }
            // For kind 1 the providers are read in a shifted order: interceptorProvider gives
            // Interceptor, customLoggingProvider gives Interceptor, networkLogProvider gives Interceptor and
            // chuckerProvider gives DeviceIdInterceptor.
            1 -> {
                val customLogger = interceptorProvider.get() as Interceptor
                val networkLogInterceptor = customLoggingProvider.get() as Interceptor
                val chuckerInterceptor = networkLogProvider.get() as Interceptor
                val deviceIdInterceptor = chuckerProvider.get() as DeviceIdInterceptor

                val certPinner = AppUtils.createCertificatePinner()
                val builder = OkHttpClient.Builder()
                // Added first, so both interceptors after it see the request as
                // DeviceIdInterceptor passed it on.
                builder.addInterceptor(deviceIdInterceptor)
                // Here Interceptor is added before Interceptor, the reverse of the order in kinds 0 and 2.
                builder.addInterceptor(networkLogInterceptor)
                builder.addInterceptor(customLogger)
                if (configuration.certPinningEnabled()) {
                    builder.certificatePinner(certPinner)
                }
                // With redirects off a 3xx response reaches the caller unchanged instead of being
                // followed, so callers needing the target must read the Location header
                // themselves; no timeouts are set, so OkHttp's defaults apply.
                builder.followRedirects(false)
                builder.followSslRedirects(false)
                builder.build()
            }
            else -> {
                // Every kind other than 0 and 1 lands here, so interceptorProvider must supply a
                // WebSsoInterceptor for it.
                val webSsoInterceptor = interceptorProvider.get() as WebSsoInterceptor
                val customLogger = customLoggingProvider.get() as Interceptor
                val networkLogInterceptor = networkLogProvider.get() as Interceptor
                val chuckerInterceptor = chuckerProvider.get() as Interceptor

                val certPinner = AppUtils.createCertificatePinner()
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(webSsoInterceptor)
                builder.addInterceptor(customLogger)
                builder.addInterceptor(networkLogInterceptor)
                if (configuration.certPinningEnabled()) {
                    builder.certificatePinner(certPinner)
                }
                // As in kind 1, redirects are returned to the caller rather than followed, and
                // OkHttp's default timeouts apply.
                builder.followRedirects(false)
                builder.followSslRedirects(false)
                builder.build()
            }
        }
    }

    /**
     * Every kind calls the same builder; the variant is chosen inside createPinnedHttpClient.
     */
    override fun get(): Any? = when (kind) {
        0 -> createPinnedHttpClient()
        1 -> createPinnedHttpClient()
        else -> createPinnedHttpClient()
    }
}
