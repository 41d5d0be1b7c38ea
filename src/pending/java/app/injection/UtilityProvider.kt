package app.injection

import dagger.internal.Preconditions

import dagger.internal.Factory

import app.auth2.LoggingClientHolder
import app.auth2.NetworkLogInterceptorHolder
import app.compat.AppUtils
import com.gm.guardian.util.AppUpdateNotifier

/**
 * By kind: 0 gives a new AppUpdateNotifier, 1 gives LoggingClientHolder.loggingClient, 2 gives a
 * new q00.i0_2, and any other kind gives NetworkLogInterceptorHolder.interceptor.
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
        2 -> {
            val factoryList = yf.d_2(1)
            factoryList.a(q00.a_2(6))
            val adapter = q00.k0_2(9).nullSafe()
            val builtInFactories = q00.i0_2.d
            // A null adapter stops construction with IllegalArgumentException before anything is
            // wrapped.
            if (adapter == null) {
                throw IllegalArgumentException("jsonAdapter == null")
            }
            factoryList.a(q00.f0_2(adapter))
            q00.i0_2(factoryList)
        }
        else -> {
            val networkLogInterceptor = NetworkLogInterceptorHolder.interceptor
            Preconditions.checkNotNullFromProvides(networkLogInterceptor)
            networkLogInterceptor
        }
    }
}
