package app.injection

import dagger.internal.Factory
import javax.inject.Provider

import com.gm.guardian.data.local.Configuration
import app.compat.AppUtils
import java.util.Objects

class RetrofitProvider(
    val module: AppUtils,
    val okHttpClientProvider: Provider<*>,
    val moshiProvider: Provider<*>,
    val configurationProvider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    private fun createRetrofit(): m80.v0_2 {
        val httpClient = okHttpClientProvider.get() as g70.i0_2
        val moshi = moshiProvider.get() as q00.i0_2
        val config = configurationProvider.get() as Configuration
        val retrofit = h5.a_2()

        // Base URL by kind: 0 is registration, 1 is PAPI plus the Guardian path, 2 is PAPI, 3 is
        // registration plus the Guardian path, and others are PAPI. Parts are joined as they are,
        // so base B and path P give BP with no separator added.
        when (kind) {
            0 -> retrofit.c(config.getRegistrationUrl())
            1 -> retrofit.c(config.getPapiUrl() + config.getGuardianPath())
            2 -> retrofit.c(config.getPapiUrl())
            3 -> retrofit.c(config.getRegistrationUrl() + config.getGuardianPath())
            else -> retrofit.c(config.getPapiUrl())
        }

        // A null client fails here with NullPointerException "client == null" before retrofit.b is
        // set.
        Objects.requireNonNull(httpClient, "client == null")
        retrofit.b = httpClient
        retrofit.b(n80.a_2.c(moshi))
        return retrofit.d()
    }

    override fun get(): Any? = when (kind) {
        0 -> createRetrofit()
        1 -> createRetrofit()
        2 -> createRetrofit()
        3 -> createRetrofit()
        else -> createRetrofit()
    }
}
