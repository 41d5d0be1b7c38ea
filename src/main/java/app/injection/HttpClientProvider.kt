/*
 * Builds unpinned OkHttp clients and the AuthHeaderInterceptor, chosen by kind. Kind 0 builds a
 * client led by a DeviceIdInterceptor and kind 1 one led by an AuthHeaderInterceptor, each
 * followed by two more interceptors and 60-second connect and read timeouts. Other kinds build the
 * AuthHeaderInterceptor itself. The same four providers change meaning with kind: for clients they
 * yield interceptors, for the interceptor kind a DeviceInfo, a LocaleUtil, a Context and a
 * Configuration.
 */
package app.injection

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context
import app.auth2.AuthHeaderInterceptor
import app.auth2.DeviceIdInterceptor
import app.compat.AppUtils
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.LocaleUtil
import java.util.concurrent.TimeUnit

class HttpClientProvider(
    val module: AppUtils,
    val deviceUtilProvider: Provider<*>,
    val localeUtilProvider: Provider<*>,
    val contextProvider: Provider<*>,
    val configurationProvider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    /**
     * The first three providers are read as Interceptors before branching, so for kinds 0 and 1
     * all three must supply interceptors or the cast throws.
     */
    private fun createHttpClient(): OkHttpClient {
        val customLogger = deviceUtilProvider.get() as Interceptor
        val networkLogInterceptor = localeUtilProvider.get() as Interceptor
        val chuckerInterceptor = contextProvider.get() as Interceptor

        return when (kind) {
            0 -> {
                val deviceIdInterceptor = configurationProvider.get() as DeviceIdInterceptor
                val builder = OkHttpClient.Builder()
                // Interceptors run in the order added, so the lead interceptor handles each
                // request before customLogger and networkLogInterceptor do.
                builder.addInterceptor(deviceIdInterceptor)
                builder.addInterceptor(customLogger)
                builder.addInterceptor(networkLogInterceptor)
                // The two timeouts apply separately: connecting may take up to 60 s, and each
                // later read may then wait up to 60 s.
                builder.connectTimeout(60L, TimeUnit.SECONDS)
                builder.readTimeout(60L, TimeUnit.SECONDS)
                builder.build()
            }
            else -> {
                val authHeaderInterceptor = configurationProvider.get() as AuthHeaderInterceptor
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(authHeaderInterceptor)
                builder.addInterceptor(customLogger)
                builder.addInterceptor(networkLogInterceptor)
                builder.connectTimeout(60L, TimeUnit.SECONDS)
                builder.readTimeout(60L, TimeUnit.SECONDS)
                builder.build()
            }
        }
    }

    /**
     * Kinds 0 and 1 share createHttpClient, which branches on kind again to pick the lead
     * interceptor.
     */
    override fun get(): Any? = when (kind) {
        0 -> createHttpClient()
        1 -> createHttpClient()
        else -> AuthHeaderInterceptor(
            deviceUtilProvider.get() as DeviceInfo,
            localeUtilProvider.get() as LocaleUtil,
            contextProvider.get() as Context,
            configurationProvider.get() as Configuration
        )
    }
}
