package app.injection

import dagger.internal.Factory
import javax.inject.Provider

import app.auth2.AuthInterceptor
import app.auth2.DeviceIdInterceptor
import app.auth2.WebSsoInterceptor
import app.compat.AppUtils
import com.gm.guardian.data.local.Configuration
import java.util.concurrent.TimeUnit

/**
 * Every kind attaches the pinner only when certPinningEnabled() is true. Configuration is read on
 * each get(), so a changed setting applies to the next client built.
 */
class PinnedHttpClientProvider(
    val module: AppUtils,
    val configurationProvider: Provider<*>,
    val interceptorProvider: Provider<*>,
    val customLoggingProvider: Provider<*>,
    val networkLogProvider: Provider<*>,
    val chuckerProvider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    private fun createPinnedHttpClient(): g70.i0_2 {
        val configuration = configurationProvider.get() as Configuration

        return when (kind) {
            0 -> {
                val authInterceptor = interceptorProvider.get() as AuthInterceptor
                val customLogger = customLoggingProvider.get() as t70.b_2
                val networkLogInterceptor = networkLogProvider.get() as zw.a_2
                val chuckerInterceptor = chuckerProvider.get() as m9.b_2

                val certPinner = AppUtils.createCertificatePinner()
                val builder = g70.h0_2()
                builder.a(authInterceptor)
                builder.a(customLogger)
                builder.a(networkLogInterceptor)
                builder.d(60L, TimeUnit.SECONDS)
                builder.e(60L, TimeUnit.SECONDS)
                if (configuration.certPinningEnabled()) {
                    builder.c(certPinner)
                }
                g70.i0_2(builder)
            }
            // For kind 1 the providers are read in a shifted order: interceptorProvider gives
            // t70.b_2, customLoggingProvider gives zw.a_2, networkLogProvider gives m9.b_2 and
            // chuckerProvider gives DeviceIdInterceptor.
            1 -> {
                val customLogger = interceptorProvider.get() as t70.b_2
                val networkLogInterceptor = customLoggingProvider.get() as zw.a_2
                val chuckerInterceptor = networkLogProvider.get() as m9.b_2
                val deviceIdInterceptor = chuckerProvider.get() as DeviceIdInterceptor

                val certPinner = AppUtils.createCertificatePinner()
                val builder = g70.h0_2()
                builder.a(deviceIdInterceptor)
                // Here zw.a_2 is added before t70.b_2, the reverse of the order in kinds 0 and 2.
                builder.a(networkLogInterceptor)
                builder.a(customLogger)
                if (configuration.certPinningEnabled()) {
                    builder.c(certPinner)
                }
                // Kinds 1 and 2 set h and i to false and skip the 60-second d and e calls. Kind 0
                // makes those calls and leaves h and i unchanged.
                builder.h = false
                builder.i = false
                g70.i0_2(builder)
            }
            else -> {
                val webSsoInterceptor = interceptorProvider.get() as WebSsoInterceptor
                val customLogger = customLoggingProvider.get() as t70.b_2
                val networkLogInterceptor = networkLogProvider.get() as zw.a_2
                val chuckerInterceptor = chuckerProvider.get() as m9.b_2

                val certPinner = AppUtils.createCertificatePinner()
                val builder = g70.h0_2()
                builder.a(webSsoInterceptor)
                builder.a(customLogger)
                builder.a(networkLogInterceptor)
                if (configuration.certPinningEnabled()) {
                    builder.c(certPinner)
                }
                builder.h = false
                builder.i = false
                g70.i0_2(builder)
            }
        }
    }

    override fun get(): Any? = when (kind) {
        0 -> createPinnedHttpClient()
        1 -> createPinnedHttpClient()
        else -> createPinnedHttpClient()
    }
}
