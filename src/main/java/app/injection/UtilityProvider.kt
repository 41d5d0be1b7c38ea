package app.injection

import dagger.internal.Preconditions

import dagger.internal.Factory

import app.auth2.LoggingClientHolder
import app.auth2.NetworkLogInterceptorHolder
import app.compat.AppUtils
import com.gm.guardian.util.AppUpdateNotifier
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

/**
 * By kind: 0 gives a new AppUpdateNotifier, 1 gives LoggingClientHolder.loggingClient, 2 gives a
 * new Moshi, and any other kind gives NetworkLogInterceptorHolder.interceptor.
 */
class UtilityProvider(val module: AppUtils, val kind: Int) : Factory<Any?> {

    companion object {
        @JvmStatic
        fun provideAppUpdateNotifier(module: AppUtils): AppUpdateNotifier = AppUpdateNotifier()
    }

    override fun get(): Any? = when (kind) {
        0 -> provideAppUpdateNotifier(module)
        1 -> {
            val loggingInterceptor = LoggingClientHolder.loggingClient
            Preconditions.checkNotNullFromProvides(loggingInterceptor)
            loggingInterceptor
        }
        // The app's Moshi: the generated adapters, and dates as RFC 3339 text.
        2 -> Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()
        else -> {
            val networkLogInterceptor = NetworkLogInterceptorHolder.interceptor
            Preconditions.checkNotNullFromProvides(networkLogInterceptor)
            networkLogInterceptor
        }
    }
}
